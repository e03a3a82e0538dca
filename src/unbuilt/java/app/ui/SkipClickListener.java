package app.ui;

import android.view.View;

import kotlin.reflect.KProperty;

public final class SkipClickListener implements View.OnClickListener {
    public final PromptScreen owner;

    public SkipClickListener(PromptScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        KProperty<Object>[] properties = PromptScreen.properties;
        // Fetches the presenter at click time, so a replaced presenter receives skip.
        this.owner.getPresenter().skip();
    }
}
