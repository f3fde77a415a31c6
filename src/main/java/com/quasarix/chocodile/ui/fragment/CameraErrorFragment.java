/*
 * Tells the user the camera could not be connected and offers two choices: Close App calls
 * Utils.killApp(), and Cancel does nothing.
 */
package com.quasarix.chocodile.ui.fragment;

import com.quasarix.chocodile.util.Utils;

public class CameraErrorFragment extends ConfirmationFragment {

    @Override
    protected String getTitle() {
        return "Failed to connect to camera";
    }

    @Override
    protected CharSequence getMessage() {
        return "Close Taptalk and open it again. If it will repeat reboot your phone.";
    }

    @Override
    protected Choice getPositiveChoice() {
        return new Choice("Close App"){
            @Override
            public void execute() {
                Utils.killApp();
            }
        };
    }

    @Override
    protected Choice getNegativeChoice() {
        return new Choice("Cancel"){
            @Override
            public void execute() {
            }
        };
    }
}
