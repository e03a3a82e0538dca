/*
 * A dialog fragment that shows a simple campaign as an AlertDialog with a title, a message, an
 * action button and a close button. onCreate reads the campaign from the arguments under
 * "cross_promo_campaign" and dismisses when the arguments or the campaign are missing.
 * onCreateDialog then builds the dialog from the stored campaign and wires its buttons and
 * listeners to the base class callbacks onClick, onClose and onImpression.
 */
package com.lorrafen.lanvitec.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.lorrafen.lanvitec.log.LanviTecLog;
import com.lorrafen.lanvitec.model.Campaign;
import com.lorrafen.lanvitec.model.LanviTecSimpleCampaign;

public class SimpleDialog extends BaseDialog implements LanviTecDialogContract {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not cancelable, so back presses and outside touches do not close it and the user must
        // pick a button.
        setCancelable(false);

        if (getArguments() == null) {
            LanviTecLog.e("Args is empty. Ignore show");
            dismiss();
        } else {
            Campaign campaign = getArguments().getParcelable("cross_promo_campaign");

            if (campaign == null) {
                dismiss();
            }

            mCampaign = campaign;
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The cast requires the stored campaign to be a LanviTecSimpleCampaign.
        LanviTecSimpleCampaign campaign = (LanviTecSimpleCampaign) getCampaign();
        FragmentActivity activity = getActivity();

        // Without a campaign or a host activity it dismisses and still returns the default dialog,
        // because this method must return non-null.
        if (campaign == null || activity == null) {
            dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        } else {
            final SimpleDialog simpleDialog = this;
            // The positive button reports a click; the negative one only dismisses, which then
            // reaches onClose through the dismiss listener.
            AlertDialog alertDialog = new AlertDialog.Builder(activity)
                    .setTitle(campaign.getTitle())
                    .setMessage(campaign.getMessage())
                    .setPositiveButton(campaign.getActionBtnText(), (dialogInterface, i) -> simpleDialog.onClick())
                    .setNegativeButton(campaign.getCloseBtnText(), (dialogInterface, i) -> dialogInterface.dismiss())
                    .create();
            alertDialog.setOnDismissListener((dialogInterface) -> simpleDialog.onClose());
            // The impression is reported only once the dialog is actually on screen, with the
            // saved state passed along.
            alertDialog.setOnShowListener((dialogInterface) -> simpleDialog.onImpression(savedInstanceState));
            alertDialog.show();

            return alertDialog;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        onClose();
    }

}
