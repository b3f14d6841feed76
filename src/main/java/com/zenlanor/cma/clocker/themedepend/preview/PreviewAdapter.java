/*
 * Supplies ViewPager pages: position 0 is an about page, and every later position shows one
 * preview image from the assets. The page count is fixed once, in the constructor, from the number
 * of entries in the preview asset folder. Pages are their own keys: instantiateItem adds each view
 * to the pager and returns it, and destroyItem removes it again. On API 11 and above, new pages
 * start shrunk with an overlay shown, matching how PreviewPageTransformer draws off-center pages.
 */
package com.zenlanor.cma.clocker.themedepend.preview;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlanor.cma.clocker.themedepend.LayoutIds;
import com.zenlanor.cma.clocker.themedepend.ViewIds;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

public final class PreviewAdapter extends PagerAdapter {
	/**
	 * Number of entries in the preview asset folder, or 0 if listing it throws.
	 */
	int pageCount;
	Context context;
	LayoutInflater inflater;
	
	public PreviewAdapter(Context context) {
	    this.context = context;
	    inflater = LayoutInflater.from(context);
		try {
		    pageCount = this.context.getAssets().list("preview").length;
		} catch (IOException e) {
			pageCount = 0;
		}
	}
	
	@Override
	public final int getCount() {
		// One extra page for the about page. For example, three preview files give four pages: the
		// about page plus positions 1 to 3.
		return pageCount + 1;
	}
	
	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so identity is the match test.
		return view == object;
	}
	
	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		return position == 0 ? createAboutPage(container, position) : createPreviewPage(container, position);
	}
	
	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		if(position == 0) {
	    	((ViewPager) container).removeView((View) object);
	    } else {
	    	((ViewPager) container).removeView((RelativeLayout) object);
	    }
	}
	
	private View createPreviewPage(ViewGroup container, int position) {
		// Inflated with no parent because the page is added to the pager by hand below.
		RelativeLayout page = (RelativeLayout) inflater.inflate(LayoutIds.pageLayout, null);
	    ImageView previewImage = (ImageView) page.findViewById(ViewIds.previewImage);
	    Bitmap bm = null;
	    try {
	        // Files are named with the package name and the pager position, which starts at 1.
	        // Position 2 therefore loads preview/<package>_2.jpg. If opening or decoding fails, bm
	        // stays null and the image is cleared.
	        InputStream in = context.getAssets().open("preview/" + context.getPackageName() + "_" + position + ".jpg");
	        bm = BitmapFactory.decodeStream(in);
	        in.close();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    previewImage.setImageBitmap(bm);
	    ((ViewPager) container).addView(page, 0, null);
	    // Off-center pages start at 0.936 scale with the overlay shown; these are the same values
	    // the transformer gives a page a full position away.
	    if(position != 1) {
	    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				page.setScaleY(0.936f);
				page.findViewById(ViewIds.overlayView).setVisibility(View.VISIBLE);
			}
	    }
	    
	    return page;
	}
	
	/**
	 * Builds the about page from string resources looked up by name in the app's own package, plus
	 * the size of its installed APK. All three strings must exist, because an ID of 0 makes
	 * getString throw.
	 */
	private View createAboutPage(ViewGroup container, int position) {
		AboutViewHolder holder = new AboutViewHolder();
		View view = inflater.inflate(LayoutIds.designerLayout, null);
		holder.titleView = (TextView) view.findViewById(ViewIds.titleView);
		holder.descriptionView = (TextView) view.findViewById(ViewIds.descriptionView);
		holder.dateView = (TextView) view.findViewById(ViewIds.dateView);
		holder.sizeView = (TextView) view.findViewById(ViewIds.sizeView);
		
		String packageName = context.getPackageName();
		int descriptionId = context.getResources().getIdentifier("about_description", "string", packageName);
        int designerId = context.getResources().getIdentifier("about_designer", "string", packageName);
        int dateId = context.getResources().getIdentifier("about_date", "string", packageName);
        
        long date = 0;
        long size = 0;
        String strDate = "";
        String strDesigner = context.getString(designerId);
        String strSize = "";
        try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
			date = info.lastUpdateTime;
			strDate = context.getString(dateId);
			File sourceFile = new File(info.applicationInfo.publicSourceDir);
			size = sourceFile.length();
			// Sizes below 1 MiB use whole KiB, truncated; 1048575 bytes shows as 1023KB. Larger
			// sizes show two decimals in MiB, so 1572864 bytes shows as 1.50MB.
			if(size < 1024 * 1024) {
				strSize = (size / 1024) + "KB";
			} else {
				DecimalFormat df = new DecimalFormat("###.00");
				strSize = df.format(size * 1.0F / 1024 / 1024) + "MB";
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        		
        String strDescription = context.getString(descriptionId);
        holder.titleView.setText(strDesigner);
        holder.dateView.setText(strDate);
        holder.sizeView.setText(strSize);
        holder.descriptionView.setText(strDescription);
        ((ViewPager) container).addView(view, position, null);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        	view.setScaleY(0.936f);
			view.findViewById(ViewIds.overlayView).setVisibility(View.VISIBLE);
        }

		return view;
	}

	
}
