/*
 * A form row that inflates a layout holding a title, two alternative value widgets (an editable
 * ClearEditText and a plain TextView) and an entrance image inside a RelativeLayout. The type
 * field picks which value widget is visible, and getTypeValueView routes every value getter and
 * setter to that widget. The constructor reads styled attributes and applies them through the
 * public setters, calling setType first so that later value calls reach the visible widget.
 * Length, digits and input-type settings always act on the edit field, whatever the type.
 */
package com.zalmevio.shangyantong.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.AppResources;
import com.zalmevio.sytlilly.R;

public class HorizontalItemView extends LinearLayout{
	private TextView titleView;
	private ClearEditText valueEditText ;
	private TextView valueTextView;
	private ImageView entranceImage;
	private RelativeLayout entranceLayout;
	/**
	 * 0 selects the edit field; every other value, including the default 1, selects the text view.
	 */
	private int type;
	
	public HorizontalItemView(Context context){
		this(context,null);
	}
	
	public HorizontalItemView(Context context,AttributeSet attrs){
		super(context,attrs);
		LayoutInflater.from(context).inflate(R.layout.horizontal_item_view_layout, this, true);
		
		titleView = (TextView)findViewById(R.id.horizontal_item_title_text);
		entranceLayout = (RelativeLayout)findViewById(R.id.horizontal_item_entrance_layout);
		entranceImage = (ImageView)findViewById(R.id.horizontal_item_entrance_img);
		valueTextView = (TextView)findViewById(R.id.horizontal_item_value_text);
		valueEditText = (ClearEditText)findViewById(R.id.horizontal_item_value_edit_text);
		
		TypedArray ta_self = context.obtainStyledAttributes(attrs, AppResources.StyleableResources.HorizontalItemView);
		
		// This local shadows the field; setType is what stores it.
		int type = ta_self.getInt(16, 1);
		// This must run before the value setters below, because they go through getTypeValueView,
		// which reads the field set here.
		setType(type);
		
		setTitleText(ta_self.getString(1));
		setTitleHintText(ta_self.getString(2));
		setTitleColor(ta_self.getColor(3, getResources().getColor(com.zalmevio.weex.R.color.text_color)));
		setTitleHintColor(ta_self.getColor(4, getResources().getColor(R.color.hint_text)));
		// An attribute size is applied as raw pixels, but the fallback goes through setTitleSize
		// as sp. With a scaled density of 2, the fallback gives 32px while an attribute of 16px
		// stays at 16px.
		if(ta_self.hasValue(5)) titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta_self.getDimensionPixelSize(5, 16));
		else setTitleSize(16);
		setSingleLine(ta_self.getBoolean(13, true));
		
		
		setValueText(ta_self.getString(6));
		setValueHintText(ta_self.getString(7));
		setValueColor(ta_self.getColor(8, 
				getResources().getColor(com.zalmevio.weex.R.color.text_color)));
		setValueHintColor(ta_self.getColor(9,
				getResources().getColor(R.color.input_text_color)));
		// This has the same pixel-versus-sp split as the title size, applied to whichever value
		// widget the type selected.
		if(ta_self.hasValue(10)) getTypeValueView().setTextSize(TypedValue.COMPLEX_UNIT_PX, ta_self.getDimensionPixelSize(10, 16));
		else setValueSize(16);
		setEntranceSrc(ta_self.getInt(14, 
				R.drawable.arrow_indicator));
		setHideArrow(ta_self.getBoolean(15, false));
		// The default 0 adds no length filter.
		setValueTextLength(ta_self.getInt(11, 0));
		int inputType = ta_self.getInt(0, 0);
		// 0 means the attribute was absent, so the edit field keeps the input type from the
		// layout.
		if(inputType!=0) setValueEditInputType(inputType);
		// This runs after the input type. TextView.setKeyListener takes the input type from the
		// new listener, so a digits attribute overrides the input type set on the line above.
		setValueDigits(ta_self.getString(12));
		// The TypedArray must not be used after recycle, so all reads come before this.
		ta_self.recycle();
	}
	
	public void addValueTextChangedListener(TextWatcher onTextChangedListener){
			valueEditText.addTextChangedListener(onTextChangedListener);
	}
	
	public boolean getHideArrow(){
		// This returns true for both GONE and INVISIBLE.
		return !(entranceLayout.getVisibility() == View.VISIBLE);
	}
	
	/**
	 * 获取标题hint字符串
	 */
	public String getTitleHintText(){
		return (titleView.getHint().toString().trim());
	}
	
	/**
	 * 获取标题字符串
	 */
	public String getTitleText(){
		return(titleView.getText().toString().trim());
	}
	
	/**
	 * 通过type获取值控件
	 */
	public TextView getTypeValueView(){
		TextView tv = null;
		// The mapping matches setType: 0 gives the edit field and anything else gives the text
		// view.
		switch(type){
		case 0:
			tv = valueEditText;
			break;
		case 1:
			tv = valueTextView;
			break;
		default:
			tv = valueTextView;
			break;
		}
		return tv;
	}
	
	/**
	 * 获取控件的值hint字符串
	 */
	public String getValueHintText(){
		return (getTypeValueView().getHint().toString().trim());
	}
	
	/**
	 * 获取控件的值字符串
	 */
	public String getValueText(){
		return(getTypeValueView().getText().toString().trim());
	}
	
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	/**
	 * 设置入口图片
	 * @param resId
	 */
	public void setEntranceSrc(int resId){
		// The int is used as a drawable resource id.
		entranceImage.setImageDrawable(getResources().getDrawable(resId));
	}
	
	@Override
	public void setFocusable(boolean focusable) {
		valueEditText.setFocusable(false);
	}
	
	/**
	 * 隐藏箭头
	 * @param isHide
	 */
	public void setHideArrow(boolean isHide){
		entranceLayout.setVisibility(isHide?View.GONE:View.VISIBLE);
	}
	
	public void setSingleLine(boolean single){
		getTypeValueView().setSingleLine(single);
	}
	
	/**
	 * 设置标题文字颜色
	 * @param color
	 */
	public void setTitleColor(int color){
		// -1 is treated as "not set". As an ARGB int, -1 is opaque white (0xFFFFFFFF), so that
		// exact colour is ignored by this method.
		if(color!=-1)titleView.setTextColor(color);
	}
	
	/**
	 * 设置标题提示文字颜色
	 * @param hintColor
	 */
	public void setTitleHintColor(int hintColor){
		if(hintColor!=-1)titleView.setHintTextColor(hintColor);
	}
	
	public void setTitleHintText(String hintText){
		titleView.setHint(hintText);
	}
	
	
	/**
	 * 设置标题大小
	 * @param textSize
	 */
	public void setTitleSize(int textSize){
		// The size is passed to setTextSize, which treats it as sp, so it scales with density.
		if(textSize!=-1)titleView.setTextSize(textSize);
	}
	
	/**
	 * 设置标题显示字符串
	 * @param text
	 */
	public void setTitleText(String text){
		titleView.setText(text);
	}
	
	/**
	 * 设置HorizontalItemView类型
	 * @param type
	 */
	public void setType(int type){
		this.type = type;
		// Changing the type later does not copy text, hints or colours already applied to the
		// widget being hidden.
		switch(type){
		case 0:
			valueEditText.setVisibility(View.VISIBLE);
			valueTextView.setVisibility(View.GONE);
			break;
		case 1:
			valueEditText.setVisibility(View.GONE);
			valueTextView.setVisibility(View.VISIBLE);
			break;
		default:
			valueEditText.setVisibility(View.GONE);
			valueTextView.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	/**
	 * 设置值文字颜色
	 * @param color
	 */
	public void setValueColor(int color){
		if(color != -1)getTypeValueView().setTextColor(color);
	}
	
	/**
	 * 设置EditText过滤字符
	 * @param digits
	 */
	public void setValueDigits(String digits){
		if(digits!=null){
			// DigitsKeyListener accepts only the characters in the given string; a null string
			// leaves the current listener in place.
			valueEditText.setKeyListener(DigitsKeyListener.getInstance(digits));
		}
	}
	
	public void setValueEditInputType(int inputType){
		valueEditText.setInputType(inputType);
	}
	
	/**
	 * 设置值提示文字颜色
	 * @param hintColor
	 */
	public void setValueHintColor(int hintColor){
		if(hintColor != -1)getTypeValueView().setHintTextColor(hintColor);
	}
	
	public void setValueHintText(String hintText){
		getTypeValueView().setHint(hintText);
	}
	
	/**
	 * 设置值大小
	 * @param textSize
	 */
	public void setValueSize(int textSize){
		// Like setTitleSize, the size is treated as sp here.
		if(textSize != -1)getTypeValueView().setTextSize(textSize);
	}
	
	/**
	 * 设置值显示字符串
	 * @param text
	 */
	public void setValueText(String text){
		getTypeValueView().setText(text);
	}
	
	public void setValueTextLength(int length){
		// Zero or a negative length leaves the existing filters unchanged.
		if(length>0){
			InputFilter[] maxLength = new InputFilter[1];
			maxLength[0] = new InputFilter.LengthFilter(length);
			// This replaces all of the edit field's filters with a single one. For example, a
			// length of 11 caps the input at 11 characters.
			valueEditText.setFilters(maxLength);
		}
		
	}
	
}
