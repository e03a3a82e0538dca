package app.ui;

import android.view.View;

import kotlin.reflect.KProperty;

public final class ReloadClickListener implements View.OnClickListener {
    public final PromptScreen owner;

    public ReloadClickListener(PromptScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        KProperty<Object>[] properties = PromptScreen.properties;
        // Fetches the presenter at click time, so a replaced presenter receives reload.
        this.owner.getPresenter().reload();
    }
}
