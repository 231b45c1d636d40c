/*
 * Wraps the dialog that ViewAdCallback shows once an ad loads. A null container means no dialog is
 * shown.
 */
package ssp.api.ad.internal;

import android.app.Dialog;

/**
 * Holds the dialog that shows an ad once it has loaded.
 */
public class AdContainer {

    public Dialog dialog;

    public AdContainer(Dialog dialog) {
        this.dialog = dialog;
    }
}
