package com.ralvavio.statusv2;

import android.view.View;

/**
 * Called by the adapters' view holders for a short or long press on a whole row.
 */
public interface ItemClickListener {
    void onClick(View view, int position, boolean isLongClick);
}
