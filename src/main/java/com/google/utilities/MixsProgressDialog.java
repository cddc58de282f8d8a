/*
 * A modal waiting dialog whose style and layout are looked up by resource name at runtime, so the
 * app must include both named resources for it to appear as intended.
 */
package com.google.utilities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public class MixsProgressDialog extends Dialog {

    public MixsProgressDialog(Context context) {
        super(context, context.getResources().getIdentifier("MixsLibCustomDialog", "style", context.getPackageName()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(getContext().getResources().getIdentifier("mixslib_waiting_progress", "layout", getContext().getPackageName()));
    }
}
