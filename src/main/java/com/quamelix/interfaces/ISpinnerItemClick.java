/*
 * Callback that receives the selected spinner item as a string.
 */
package com.quamelix.interfaces;

public interface ISpinnerItemClick {
    void onItemClick(String item);
}
