/*
 * Returns the adapter's shared transparent drawable for every image source, so images in HTML text
 * draw as nothing.
 */
package com.mivorio.dev4168.app5552;

import android.graphics.drawable.Drawable;
import android.text.Html;

final class EmptyImageGetter implements Html.ImageGetter {
	@Override
	public final Drawable getDrawable(String source) {
		return RssEntryAdapter.emptyDrawable;
	}
}
