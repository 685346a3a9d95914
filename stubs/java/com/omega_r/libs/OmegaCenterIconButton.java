// Stand-in for com.omega_r.libs.OmegaCenterIconButton (Omega-R's centre-icon button): the library is
// not served on Maven Central. The app only inflates it and sets click listeners, so it is a plain
// AppCompatButton.
package com.omega_r.libs;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Icons stay at the button's edges; the library centres them.
 */
public class OmegaCenterIconButton extends AppCompatButton {

    public OmegaCenterIconButton(Context context) {
        super(context);
    }

    public OmegaCenterIconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
