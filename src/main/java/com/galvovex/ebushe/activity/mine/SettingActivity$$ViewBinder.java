/*
 * Attaches the settings screen's five views to the SettingActivity fields. Each id is looked up in
 * the source as a required view and cast to the field's widget type. unbind sets the same five
 * fields back to null.
 */
package com.galvovex.ebushe.activity.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class SettingActivity$$ViewBinder<T extends com.galvovex.ebushe.activity.mine.SettingActivity>
	implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
	View view;
	view = finder.findRequiredView(source, R.id.versions, "field 'versions'");
	target.versions = (TextView) finder.castView(view, R.id.versions, "field 'versions'");
	view = finder.findRequiredView(source, R.id.update, "field 'update'");
	target.update = (RelativeLayout) finder.castView(view, R.id.update, "field 'update'");
	view = finder.findRequiredView(source, R.id.about, "field 'about'");
	target.about = (RelativeLayout) finder.castView(view, R.id.about, "field 'about'");
	view = finder.findRequiredView(source, R.id.clean, "field 'clean'");
	target.clean = (RelativeLayout) finder.castView(view, R.id.clean, "field 'clean'");
	view = finder.findRequiredView(source, R.id.logoutBtn, "field 'logoutBtn'");
	target.logoutBtn = (TextView) finder.castView(view, R.id.logoutBtn, "field 'logoutBtn'");
    }

    /**
     * Clears exactly the fields that bind set.
     */
    @Override public void unbind(T target) {
	target.versions = null;
	target.update = null;
	target.about = null;
	target.clean = null;
	target.logoutBtn = null;
    }
}
