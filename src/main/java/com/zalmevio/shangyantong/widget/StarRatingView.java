/*
 * Row of tappable star images showing a whole-number grade: stars up to the grade use the selected
 * drawable and the rest use the empty one. Size, gap, star count and drawables come from XML
 * attributes read by index, with built-in drawables as the fallback, and the row is built once in
 * the constructor. A tap sets the grade to the tapped star's position plus one and then notifies
 * the listener, unless taps have been turned off.
 */
package com.zalmevio.shangyantong.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalmevio.sytlilly.R;

import java.util.ArrayList;
import java.util.List;

public class StarRatingView extends LinearLayout implements View.OnClickListener{
	private List<ImageView> starViews = new ArrayList<ImageView>();
	
	private OnGradeClickListener gradeClickListener;
	private Drawable selectedStar;
	private Drawable emptyStar;
	/**
	 * The last value passed to setAppraise, stored as given, so it can be negative or larger than
	 * the number of stars.
	 */
	private int grade = 0;

	private boolean clickable = true;
	private int levelSize = 5;
	private int level = 0 ;
	private float starGap = 20;
	private int starWidth;
	private int starHeight;
	
	public StarRatingView(Context context) {
		this(context, null);
	}

	public StarRatingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StarRatingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setOrientation(LinearLayout.HORIZONTAL);
		if (attrs != null) {
            // Attribute indices are 0 gap, 1 star count, 2 selected drawable, 3 empty drawable, 4
            // width and 5 height; any attribute that is absent keeps the field default (gap 20,
            // five stars, size 0).
            TypedArray a = context.obtainStyledAttributes(attrs, com.zalmevio.shangyantong.R.styleable.StarRatingView);
            
            this.selectedStar = a.getDrawable(2); 
            this.emptyStar = a.getDrawable(3); 
            this.starGap = a.getDimension(0, starGap);
            this.starWidth = (int) a.getDimension(4, 0);
            this.starHeight = (int) a.getDimension(5, 0);
            this.levelSize = a.getDimensionPixelSize(1, levelSize);
        }
		
		if(selectedStar == null)
			selectedStar = getContext().getResources().getDrawable(R.drawable.service_evaluation_star);
		if(emptyStar == null)
			emptyStar = getContext().getResources().getDrawable(R.drawable.service_evaluation_star_empty);
		
		this.rebuildStars();
	}
	
	private void rebuildStars() {
		this.removeAllViews();
		this.starViews.clear();
		for (int i = 0; i < levelSize; i++) {
			
			// Inner stars get the whole gap as padding, split between left and right; the first
			// and last stars drop their outer half. Example: with starWidth 40 and gap 20, inner
			// stars are 60 wide with 10 padding on each side, the two end stars are 50 wide, and
			// five stars take 280 px. The cast comes before the halving, so a gap of 21.5 gives
			// 10.
			int starWidthTemp=(i==0||i==levelSize-1)?(starWidth+(int)starGap/2):(starWidth+(int)starGap);
			// a width or height of 0 means wrap content
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(starWidth == 0 ? LayoutParams.WRAP_CONTENT : starWidthTemp, starHeight == 0 ? LayoutParams.WRAP_CONTENT : starHeight+10);
			ImageView starImg = new ImageView(getContext());
			starImg.setPadding((int)starGap/2, 5, (int)starGap/2, 5);
			if(i==0){
				starImg.setPadding(0, 5, (int)starGap/2, 5);
			}
			if(i==levelSize-1){
				starImg.setPadding((int)starGap/2, 5, 0, 5);
			}
			
			starImg.setLayoutParams(params);
			starImg.setImageDrawable(emptyStar);
			starImg.setOnClickListener(this);
			starViews.add(starImg);
			addView(starImg);
		}
	}

	public int getGrade() {
		return grade;
	}

	@Override
	public void onClick(View v) {
		if (clickable) {
			// The tapped star's position in starViews; a tap on the first star gives grade 1.
			int i = starViews.lastIndexOf(v);
			this.setAppraise(i + 1);
			if (gradeClickListener != null) {
				gradeClickListener.onGradeClick(v);
			}
		}
	}

	public void setAppraise(int count) {
		grade = count;
		for (int i = 0; i < starViews.size(); i++) {
			// A count of 0 or less shows every star empty; a count above the number of stars fills
			// them all.
			if (i < count) {
				starViews.get(i).setImageDrawable(selectedStar);
			} else {
				starViews.get(i).setImageDrawable(emptyStar);
			}
		}
	}
	public void setStarsClickable(boolean clickable){
		this.clickable = clickable;
	}


	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * This setter and setStarGap only store the value; the stars are built in the constructor, so
	 * the existing star views keep their count and spacing.
	 */
	public void setLevelSize(int levelSize) {
		this.levelSize = levelSize;
	}

	public void setOnGradeClick(OnGradeClickListener gradeClickListener) {
		this.gradeClickListener = gradeClickListener;
	}

	public void setStarGap(int starGap) {
		this.starGap = starGap;
	}

	public interface OnGradeClickListener {
		public void onGradeClick(View v);
	}
}
