/*
 * Replacement for CustomAdapter (com.custom.vg.list, the adapter base of a flow-layout list library), written for
 * this build from its one caller, SearchActivity.HotSearchAdapter: an abstract adapter whose subclasses give
 * getCount, getItem, getItemId and getView, with a no-argument constructor.
 */
package com.custom.vg.list;

import android.widget.BaseAdapter;

public abstract class CustomAdapter extends BaseAdapter {
}
