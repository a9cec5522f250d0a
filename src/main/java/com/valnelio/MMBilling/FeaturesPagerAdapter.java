/*
 * Supplies ViewPager pages, each showing one FeatureItem's image and title over a top-to-bottom
 * gradient. instantiateItem ignores the requested position and instead walks a shared colorIndex
 * cursor. Page content therefore follows the order in which the pager asks for pages, cycling
 * through four items. getCount reports Integer.MAX_VALUE so the pager can keep paging with no end,
 * and destroyItem removes the view that instantiateItem added and returned.
 */
package com.valnelio.MMBilling;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.valnelio.R;

import java.util.List;

public final class FeaturesPagerAdapter extends PagerAdapter {

  public FeaturesPagerAdapter(List<FeatureItem> data, Context context) {
    this.features = data;
    this.context = context;
  }

  private List<FeatureItem> features;
  private Context context;
  /**
   * Cursor into both gradients and features; it advances once per instantiated page and wraps back
   * to 0 past index 3.
   */
  private int colorIndex = 0;
  private LayoutInflater inflater;

  GradientDrawable gradientBlue = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
      new int[] {0xFF3400FF, 0xFFF3EFFF});
  GradientDrawable gradientIndigo = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
      new int[] {0xFF429321, 0xFFFAFFF1});
  GradientDrawable gradientOrange = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
      new int[] {0xFFFF7B7B, 0xFFFFE3E3});
  GradientDrawable gradientRed = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
      new int[] {0xFFFF6F1E, 0xFFFFE6D7});
  GradientDrawable gradientDark = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
      new int[] {0xFF1D0F2B, 0xFFFFCCF3});
  GradientDrawable gradientTeal = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
      new int[] {0xFF00B3B5, 0xFFE7FEFF});

  /**
   * Only these four gradients cycle, each paired with the features entry at the same index 0 to 3,
   * so features must hold at least four items.
   */
  GradientDrawable[] gradients = new GradientDrawable[] {
      gradientOrange, gradientBlue, gradientIndigo, gradientTeal
  };

  @Override
  public final boolean isViewFromObject(View view, Object object) {
    // instantiateItem returns the inflated layout itself as the page key, so a page matches only
    // its own view.
    return view.equals(object);
  }

  @Override
  public final Object instantiateItem(ViewGroup container, int position) {
    // Wrap before use: after four pages colorIndex is 4, which exceeds 3, so it is reset and the
    // fifth page reuses item 0 with the orange gradient.
    if (this.colorIndex > gradients.length - 1) {
      this.colorIndex = 0;
    }

    this.inflater = LayoutInflater.from(context);
    ViewGroup imageLayout = (ViewGroup) inflater.inflate(R.layout.mmplus_features_layout, container, false);
    ImageView imageView = imageLayout.findViewById(R.id.mmplus_feature_iv);
    TextView titleView = imageLayout.findViewById(R.id.mmplus_features_title_tv);

    imageView.setImageResource(this.features.get(this.colorIndex).getImageResId());
    titleView.setText(this.features.get(this.colorIndex).getTitle());

    imageLayout.setBackgroundDrawable(gradients[this.colorIndex]);
    this.colorIndex += 1;
    container.addView(imageLayout, 0);
    return imageLayout;
  }

  @Override
  public final void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  @Override
  public final int getCount() {
    return Integer.MAX_VALUE;
  }
}
