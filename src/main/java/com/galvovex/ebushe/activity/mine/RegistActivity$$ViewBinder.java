/*
 * Attaches the registration screen's nine views to the matching RegistActivity fields.
 * RegistActivity calls ButterKnife.bind right after setContentView, and that call reaches bind
 * here. bind finds each id in the source, casts it to the field's widget type and stores it on the
 * target. unbind sets the same nine fields back to null. The quoted field name passed with each
 * lookup labels the error if a view is missing or has the wrong type.
 */
package com.galvovex.ebushe.activity.mine;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class RegistActivity$$ViewBinder<T extends com.galvovex.ebushe.activity.mine.RegistActivity>
	implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required, so the layout must already contain every id. Otherwise binding
     * stops with an error that names the field, instead of leaving a null field for the click
     * handlers to hit later.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
	View view;
	view = finder.findRequiredView(source, R.id.etphone, "field 'etphone'");
	target.etphone = (EditText) finder.castView(view, R.id.etphone, "field 'etphone'");
	view = finder.findRequiredView(source, R.id.etauthcoad, "field 'etauthcoad'");
	target.etauthcoad = (EditText) finder.castView(view, R.id.etauthcoad, "field 'etauthcoad'");
	view = finder.findRequiredView(source, R.id.getauthcard, "field 'getauthcard'");
	target.getauthcard = (TextView) finder.castView(view, R.id.getauthcard, "field 'getauthcard'");
	view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
	target.etPassword = (EditText) finder.castView(view, R.id.et_password, "field 'etPassword'");
	view = finder.findRequiredView(source, R.id.et_invitecode, "field 'etInvitecode'");
	target.etInvitecode = (EditText) finder.castView(view, R.id.et_invitecode, "field 'etInvitecode'");
	view = finder.findRequiredView(source, R.id.registbtn, "field 'registbtn'");
	target.registbtn = (TextView) finder.castView(view, R.id.registbtn, "field 'registbtn'");
	view = finder.findRequiredView(source, R.id.read_box_id, "field 'readBoxId'");
	target.readBoxId = (CheckBox) finder.castView(view, R.id.read_box_id, "field 'readBoxId'");
	view = finder.findRequiredView(source, R.id.read_text, "field 'readText'");
	target.readText = (TextView) finder.castView(view, R.id.read_text, "field 'readText'");
	view = finder.findRequiredView(source, R.id.llReadText, "field 'llReadText'");
	target.llReadText = (LinearLayout) finder.castView(view, R.id.llReadText, "field 'llReadText'");
    }

    /**
     * Clears exactly the fields that bind set, so the activity stops holding references to the
     * views.
     */
    @Override public void unbind(T target) {
	target.etphone = null;
	target.etauthcoad = null;
	target.getauthcard = null;
	target.etPassword = null;
	target.etInvitecode = null;
	target.registbtn = null;
	target.readBoxId = null;
	target.readText = null;
	target.llReadText = null;
    }
}
