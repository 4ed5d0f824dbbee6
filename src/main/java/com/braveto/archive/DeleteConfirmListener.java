/*
 * Handles both buttons of the delete confirmation dialog: the positive button deletes the
 * fragment's entry through deleteFoodDiary, and the negative button closes the dialog.
 */
package com.braveto.archive;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final FoodDiaryFragment fragment;

    DeleteConfirmListener(FoodDiaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE: {
                fragment.deleteFoodDiary();
                break;
            }
            case DialogInterface.BUTTON_NEGATIVE: {
                dialog.dismiss();
                break;
            }
        }
    }
}
