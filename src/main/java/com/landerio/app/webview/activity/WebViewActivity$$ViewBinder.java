/*
 * Butter Knife binder for WebViewActivity. bind looks up the two required views by id in the given
 * source, casts them and assigns them to the target's fields; unbind clears both.
 */
package com.landerio.app.webview.activity;

import butterknife.ButterKnife;

import com.landerio.app.webview.R;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T>
{
	public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
		target.activity_weiview = finder.castView(finder.findRequiredView(source, R.id.activity_weiview, "field 'activity_weiview'"), R.id.activity_weiview, "field 'activity_weiview'");
		target.hvl_homepage = finder.castView(finder.findRequiredView(source, R.id.hvl_homepage, "field 'hvl_homepage'"), R.id.hvl_homepage, "field 'hvl_homepage'");
	}

	/**
	 * Clearing the fields drops the target's references to both views.
	 */
	public void unbind(T target)
	{
		target.activity_weiview = null;
		target.hvl_homepage = null;
	}
}
