/*
 * Callback contract with a single method that receives the clicked View.
 */
package com.torlaDex.imamsadegh.Interface;

import android.view.View;

public interface ItemClickListener {
    void onClick(View view);
}
