/*
 * On a tap of DataCardFragment's operator field, clears its error, shows the given icon at its
 * right edge and toggles the sliding menu, which must already be set.
 */
package com.dortalio.android.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;

class OperatorClickListener8 implements View.OnClickListener {
    private final DataCardFragment fragment;
    private final Drawable icon;

    OperatorClickListener8(DataCardFragment fragment, Drawable icon) {
        this.fragment = fragment;
        this.icon = icon;
    }

    @Override
          		public void onClick(View v) {
        fragment.operatorField.setError(null);
        fragment.operatorField.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
        fragment.slidingMenu.toggle();
    }
}
