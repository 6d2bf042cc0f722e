/*
 * Shows free space on the device's data partition as text and the used share as an angle on a ring
 * image inside a sidebar card. The constructor inflates the layout once and sets colors, text
 * sizes and margins. The two refresh methods both go through computeAvailableBytes, which returns
 * the free byte count and also writes totalBytes and usedBytes; the ring angle is computed from
 * those fields afterwards, so that call must come first. refresh always redraws, while
 * refreshIfChanged redraws only when the formatted free-space text differs from the last one
 * shown.
 */
package com.welrovan.sidebar.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.os.StatFs;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import format.SizeFormatter;
import util.ColorUtils;

import com.welrovan.plauncher.R;
import com.welrovan.sidebar.BaseContainer;

public class StorageManageView extends BaseContainer {
    private Context context;
    private StorageCustomImageView ringImage;
    private TextView availedText;
    public TextView tipsText;
    private LinearLayout bodyLayout;
    private LinearLayout availedTextLayout;
    /**
     * Formatted free-space text last written to availedText; refreshIfChanged compares against it,
     * so changes too small to alter the formatted text cause no redraw.
     */
    private String lastSizeText;
    /**
     * Filled by computeAvailableBytes and read right after it to compute the ring angle.
     */
    private long usedBytes;
    private long totalBytes;

    public StorageManageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;

        ((LayoutInflater) (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)))
                .inflate(R.layout.storage_image_layout, this);
        this.ringImage = (StorageCustomImageView) findViewById(R.id.storage_image);
        this.availedText = (TextView) findViewById(R.id.availed_storage);
        this.tipsText = (TextView) findViewById(R.id.storage_tips);
        this.bodyLayout = (LinearLayout) findViewById(R.id.storage_body);
        this.availedTextLayout = (LinearLayout) findViewById(R.id.availed_storage_text_layout);
        int textFromStyle = ColorUtils.getTextColor(context);

        // -1 from getTextColor is treated as "no style color", and the text then falls back to
        // opaque white.
        if (textFromStyle != -1) {
            this.availedText.setTextColor(textFromStyle);
        } else {
            this.availedText.setTextColor(Color.WHITE);
        }
        // Sizes in sp scale with the user's font setting.
        this.availedText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
        this.tipsText.setVisibility(View.VISIBLE);
        this.tipsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        if (textFromStyle != -1) {
            // With a style color present, the tip color is that color passed to
            // ColorUtils.blendColors together with the card's text color resource.
            int blendARGB = ColorUtils.blendColors(textFromStyle, context.getResources().getColor(R.color.sidebar_card2_text_color));
            this.tipsText.setTextColor(blendARGB);
        } else {
            this.tipsText.setTextColor(context.getResources().getColor(R.color.sidebar_card2_text_color));
        }
        this.ringImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.storage_reveal_image));
        // Margins are given in dp and converted to pixels with the current display metrics; the
        // ring's left margin is set to 0.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        ((ViewGroup.MarginLayoutParams) this.availedTextLayout.getLayoutParams()).leftMargin = ColorUtils.dpToPx(14.0f, displayMetrics);
        ((ViewGroup.MarginLayoutParams) this.ringImage.getLayoutParams()).leftMargin = ColorUtils.dpToPx(0.0f, displayMetrics);
        ((ViewGroup.MarginLayoutParams) this.bodyLayout.getLayoutParams()).rightMargin = ColorUtils.dpToPx(51.0f, displayMetrics);
    }

    /**
     * Reads block counts for the path via StatFs and multiplies each by the block size as long.
     * Blocks not available to apps count as used, so used is total minus available. Example: 1000
     * blocks of 4096 bytes with 250 available gives totalBytes 4,096,000, usedBytes 3,072,000 and
     * returns 1,024,000.
     */
    private long computeAvailableBytes(String s) {
        StatFs statFs = new StatFs(s);
        long availableBlocks = statFs.getAvailableBlocks();
        long blockCountLong = statFs.getBlockCountLong();
        long blockSize = statFs.getBlockSize();
        this.totalBytes = blockCountLong * blockSize;
        this.usedBytes = (blockCountLong - availableBlocks) * blockSize;
        return availableBlocks * blockSize;
    }

    public final void refresh() {
        String absolutePath = Environment.getDataDirectory().getAbsolutePath();
        String availableText = SizeFormatter.formatSize(this.computeAvailableBytes(absolutePath));
        this.lastSizeText = availableText;
        // String.format places the size text into the resource string, and Html.fromHtml renders
        // any markup it holds.
        this.availedText.setText(Html.fromHtml(String.format(this.context.getResources().getString(R.string.remain_storage_card2), availableText)));

        // used share of the storage, expressed as degrees of the ring
        int percent = (int) (((float) this.usedBytes / this.totalBytes) * 360);
        // Example: 3,072,000 used of 4,096,000 gives 0.75 × 360 = 270 degrees; a totalBytes of 0
        // gives a NaN or infinite quotient, which the int cast turns into 0 or Integer.MAX_VALUE.
        this.ringImage.setAngle(percent);
    }

    /**
     * The totals are recomputed even when the method returns early, so usedBytes and totalBytes
     * always hold the latest StatFs reading.
     */
    public final void refreshIfChanged() {
        String absolutePath = Environment.getDataDirectory().getAbsolutePath();
        long availableSize = computeAvailableBytes(absolutePath);

        String availableText = SizeFormatter.formatSize(availableSize);
        if (TextUtils.equals(availableText, this.lastSizeText)) {
            return;
        }
        this.availedText.setText(Html.fromHtml(String.format(this.context.getResources().getString(R.string.remain_storage_card2), availableText)));
        // Stored only after the text is set, so the next call compares against what is actually
        // shown.
        this.lastSizeText = availableText;
        int percent = (int) (((float) this.usedBytes / this.totalBytes) * 360);
        this.ringImage.setAngle(percent);
    }
}
