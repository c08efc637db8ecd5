/*
 * Hosts a form for adding a credit card, or for editing or deleting one saved card, with the mode
 * taken from the launching intent's "type" extra. onCreate reads the mode, then setupTitleBar,
 * initViews and fillFormData build the screen; in edit mode the last of these prefills the fields
 * from a serialized CardModel. The bank row opens a picker activity whose result fills payCard,
 * and a bottom-sheet number picker sets the credential type. Submitting runs buildParams, which
 * validates fields in order and then posts an add or edit request, while the title's delete action
 * posts a delete request. Responses come back through the RequestListener methods to
 * handleRequestFinish or handleRequestFailed.
 */
package com.zalmevio.shangyantong.pay.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.ApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.shangyantong.app.AppApiRequest;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.common.ClientChannel;
import com.zalmevio.shangyantong.common.UserAccountManager;
import com.zalmevio.shangyantong.datamodel.CardModel;
import com.zalmevio.shangyantong.pay.model.PayCardModel;
import com.zalmevio.shangyantong.text.CredentialType;
import com.zalmevio.shangyantong.utils.ValidationUtils;
import com.zalmevio.shangyantong.widget.ClearEditText;
import com.zalmevio.shangyantong.widget.NetworkImageView;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.BottomSheetDialog;

import java.util.HashMap;

/**
 * Acts as its own RequestListener, so the add, edit and delete requests all report to the same
 * handlers, which tell them apart by comparing the request against the three stored request
 * fields.
 */
public class EditCardActivity extends BaseActivity implements RequestListener {

	/**
	 * Values of the "type" intent extra; CardListAdapter passes EDIT_CARD, and a missing extra
	 * falls back to ADD_CARD.
	 */
	public static final int ADD_CARD = 1, EDIT_CARD = 2;
	/** 1:新增信用卡; 2:编辑信用卡 */
	private int requestType = EDIT_CARD;
	private ClearEditText cardNumEdit;
	private ClearEditText expireEdit;
	private ClearEditText phoneEdit;
	private ClearEditText nameEdit, documentEdit;
	private TextView cardNameText, cardHintText;
	private NetworkImageView cardImage;
	private LinearLayout bankView, cardLayout;
	private String holderName;
	/**
	 * Selected issuing bank; set from the CardModel in edit mode or from the bank picker result,
	 * and read by buildParams for "frpid".
	 */
	private PayCardModel payCard;
	private TextView choiceText;
	/**
	 * Kept so handleRequestFinish can match a response to its request by identity; each submit
	 * replaces the field with a new request object.
	 */
	private AppApiRequest addRequest, editRequest, deleteRequest;
	/**
	 * Populated only in edit mode by fillFormData; the delete action and the edit and delete
	 * response handling read its accountId.
	 */
	CardModel card;
	private TextView credTypeText;
	/**
	 * Created on the first tap of the credential-type row and reused afterward; it is null until
	 * then, which the picker buttons check before dismissing.
	 */
	private BottomSheetDialog credTypeDialog;
	/**
	 * Inflated once in initViews, wired by showCredTypePicker and attached to credTypeDialog, so
	 * the same picker keeps its last position between openings.
	 */
	private View pickerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.add_code_activity);
		// With no "type" extra the screen opens in add mode. This has to be read before
		// setupTitleBar and initViews, because both branch on it.
		requestType = getIntent().getIntExtra("type", ADD_CARD);
		setupTitleBar();
		initViews();
		fillFormData();
	}

	/**
	 * In edit mode the form and the bank display are filled from the card passed as the "model"
	 * extra; in add mode only the bank row listener and the picker wiring happen here.
	 */
	private void fillFormData() {
		bankView.setOnClickListener(new CardButtonClickListener());
		if (requestType == EDIT_CARD) {
			// Edit mode expects a CardModel in the "model" extra, which CardListAdapter supplies.
			card = (CardModel) getIntent().getSerializableExtra("model");
			cardNumEdit.setText(card.cardNum);
			expireEdit.setText(card.expire);
			nameEdit.setText(card.buyerName);
			phoneEdit.setText(card.buyerTel);
			// The credential type is stored as a key; credTypeText shows its display value only
			// when a mapping exists, and is left unchanged otherwise.
			String value = CredentialType.getValue(card.credType);
			if (!TextUtils.isEmpty(value)) {
				credTypeText.setText(value);
			}
			documentEdit.setText(card.credCode);
			// Rebuilds a PayCardModel from the card so that buildParams reads the bank id the same
			// way it does after a picker selection.
			payCard = new PayCardModel();
			payCard.setBank_id(card.frpId);
			payCard.setName(card.name);
			payCard.setIcon(card.icon);
			// Same display switch as onActivityResult: hide the hint, show the bank layout, clear
			// the choice text.
			cardHintText.setVisibility(View.GONE);
			cardLayout.setVisibility(View.VISIBLE);
			choiceText.setText("");
			cardNameText.setText(payCard.getName());
			cardImage.setImageUrl(payCard.getIcon());
		}
		// Runs in both modes to wire the picker buttons; the picker itself starts at index 0
		// whatever type the card has stored.
		showCredTypePicker(pickerView, credTypeText);
	}

	private void initViews() {
		choiceText = (TextView) findViewById(R.id.choice_text);
		expireEdit = (ClearEditText) findViewById(R.id.pay_effective_date_edit_text);
		Button nextBtn = (Button) findViewById(R.id.pey_next_btn);
		nextBtn.setOnClickListener(new CardButtonClickListener());
		cardNumEdit = (ClearEditText) findViewById(R.id.pay_card_num_edit_text);
		phoneEdit = (ClearEditText) findViewById(R.id.pey_phone_edit_text);
		// Installs the space-grouping watcher; in edit mode, the card number that fillFormData
		// sets later is reformatted by it as well.
		addCardNumberFormatter(cardNumEdit);
		nameEdit = (ClearEditText) findViewById(R.id.pay_name_edit_text);
		documentEdit = (ClearEditText) findViewById(R.id.pey_document_edit_text);
		cardNameText = (TextView) findViewById(R.id.card_name_text);
		cardImage = (NetworkImageView) findViewById(R.id.card_img);
		bankView = (LinearLayout) findViewById(R.id.pay_bank_view);
		cardLayout = (LinearLayout) findViewById(R.id.card_layout);
		cardHintText = (TextView) findViewById(R.id.card_hint_text);
		findViewById(R.id.cred_type_layout).setOnClickListener(new CardButtonClickListener());
		credTypeText = (TextView) findViewById(R.id.cred_type_text);
		cardHintText.setFocusable(true);
		cardHintText.setFocusableInTouchMode(true);
		// Inflated without a parent because it is later handed to BottomSheetDialog.setCustomView.
		pickerView = LayoutInflater.from(this).inflate(R.layout.choose_people_layout, null);

		// In edit mode the card number cannot change: the field refuses focus and a tap only shows
		// a toast, which matches buildParams sending account_id instead of a card number.
		if (requestType == EDIT_CARD) {
			cardNumEdit.setFocusable(false);
			cardNumEdit.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					showToast("卡号不可编辑");
				}
			});
			nextBtn.setText("确认保存");
			expireEdit.requestFocus();
		}
	}

	private void setupTitleBar() {
		// Only edit mode gets a delete action in the title bar.
		if (requestType == ADD_CARD) {
			getTitleBar().setTitle("添加信用卡");
		} else {
			getTitleBar().setTitle("编辑信用卡");

			getTitleBar().addRightViewItem("delete", "删除", new OnClickListener() {
				@Override
				public void onClick(View v) {
					final View dialogView = LayoutInflater.from(getApplicationContext()).inflate(
							com.zalmevio.sytlilly.R.layout.dialog, null);
					((Button) dialogView.findViewById(R.id.btn_ok)).setText("确认删除");
					((Button) dialogView.findViewById(R.id.btn_cancel)).setText("取消");
					((TextView) dialogView.findViewById(R.id.dialog_content_text)).setText("是否确认删除该信用卡？");
					// Confirming closes the dialog and posts a delete request carrying the current
					// user id and the card's accountId; the result arrives in handleRequestFinish.
					showCustomDialog(dialogView, R.id.btn_ok, new OnClickListener() {
						@Override
						public void onClick(View v) {
							dismissCustomDialog();
							hideKeyboard(phoneEdit);
							showProgressDialog(true);
							String uid = UserAccountManager.getInstance().getUid();
							deleteRequest = new AppApiRequest("/Qcpay/deleteCreditCard", "POST");
							HashMap<String, String> params = new HashMap<String, String>();
							params.put("user_id", uid);
							params.put("creditcard_id", card.accountId);
							deleteRequest.setParams(params);
							getApiService().exec(deleteRequest, EditCardActivity.this);
						}
					}, R.id.btn_cancel, new OnClickListener() {
						@Override
						public void onClick(View v) {
							dismissCustomDialog();
						}
					});
				}
			});
			((TextView) getTitleBar().findRightViewItem("delete")).setTextSize(15);
		}
	}

	/**
	 * buildParams already shows a toast when a check fails, so a null result just means nothing is
	 * sent.
	 */
	public void submitAdd() {
		hideKeyboard(phoneEdit);
		HashMap<String, String> params = buildParams();
		if (params != null) {
			showProgressDialog(true);
			addRequest = new AppApiRequest("/Qcpay/addCreditCard", "POST");
			addRequest.setParams(params);
			getApiService().exec(addRequest, this);
		}
	}

	/**
	 * Sets up the picker rows and the button actions but shows nothing; CardButtonClickListener
	 * opens the dialog.
	 */
	@TargetApi(11)
	public void showCredTypePicker(View pickerView, final TextView target) {
		final NumberPicker numberPicker = (NumberPicker) pickerView.findViewById(R.id.number_picker);
		Button okBtn = (Button) pickerView.findViewById(R.id.okBtn);
		Button cancelBtn = (Button) pickerView.findViewById(R.id.cancelBtn);
		TextView titleText = (TextView) pickerView.findViewById(com.zalmevio.weex.R.id.title_text);
		titleText.setText("证件类型");
		// The range 0..values().length-1 indexes into getValues(), so both arrays must have the
		// same count.
		numberPicker.setDisplayedValues(CredentialType.getValues());
		numberPicker.setMinValue(0);
		numberPicker.setMaxValue(CredentialType.values().length - 1);
		numberPicker.setValue(0);
		numberPicker.setWrapSelectorWheel(true);
		// Blocking descendant focus keeps the picker's inner text field from taking typed input.
		numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			@TargetApi(11)
			public void onClick(View v) {
				if (credTypeDialog != null) {
					credTypeDialog.dismiss();
				}
				// Writes the label, not the key; buildParams converts it back with
				// CredentialType.getKey.
				target.setText(CredentialType.getValues()[numberPicker.getValue()]);
			}
		});

		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (credTypeDialog != null) {
					credTypeDialog.dismiss();
				}
			}
		});
	}

	/**
	 * One handler shared by the bank row, the submit button and the credential-type row,
	 * dispatched by view id.
	 */
	public class CardButtonClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pay_bank_view:
				Intent intent = new Intent(EditCardActivity.this, PayCardActivity.class);
				// Request code 1000 is what onActivityResult checks before reading the chosen
				// bank.
				startActivityForResult(intent, 1000);
				break;
			case R.id.pey_next_btn:
				if (requestType == ADD_CARD) {
					submitAdd();
				} else {
					submitEdit();
				}
				break;
			case R.id.cred_type_layout:
				if (credTypeDialog == null) {
					credTypeDialog = new BottomSheetDialog(EditCardActivity.this);
					credTypeDialog.setCustomView(pickerView);
				}
				credTypeDialog.show();
				break;
			}
		}
	}

	/**
	 * Regroups the card number into blocks of four digits separated by spaces as the user types,
	 * while keeping the cursor in place. beforeTextChanged records the old length and space count,
	 * onTextChanged copies the new text and decides whether a reformat is due, and
	 * afterTextChanged does the rewrite.
	 */
	protected void addCardNumberFormatter(final EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {
			// Holds the text copied in onTextChanged; beforeTextChanged empties it first so it
			// never accumulates across edits.
			private StringBuffer digitsBuffer = new StringBuffer();
			int previousLength = 0, currentLength = 0, spaceCount = 0, selectionPos = 0;
			// Also guards against re-entry: afterTextChanged's own setText fires the watcher again
			// while this is still true, onTextChanged then flips it to false, and so the nested
			// pass does not reformat.
			boolean pendingFormat = false;
			private char[] charBuffer;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				currentLength = s.length();
				digitsBuffer.append(s.toString());
				// A reformat is scheduled only when the length changed and is over three
				// characters, since no space is needed before a fifth character.
				if (currentLength != previousLength && currentLength > 3 && pendingFormat == false) {
					pendingFormat = true;
				} else {
					pendingFormat = false;
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				previousLength = s.length();
				if (digitsBuffer.length() > 0)
					digitsBuffer.delete(0, digitsBuffer.length());
				spaceCount = 0;
				// The old space count is compared later with the new one to decide how far the
				// cursor must move.
				for (int i = 0; i < s.length(); i++) {
					if (s.charAt(i) == ' ') {
						spaceCount++;
					}
				}

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (pendingFormat) {
					selectionPos = editText.getSelectionEnd();
					// 去除所有空格
					int index = 0;
					// The index does not advance after a delete, so consecutive spaces are all
					// removed.
					while (index < digitsBuffer.length()) {
						if (digitsBuffer.charAt(index) == ' ') {
							digitsBuffer.deleteCharAt(index);
						} else {
							index++;
						}
					}
					int tmpSpaceCount = 0;
					// The loop bound reads the growing length, so inserts at 4, 9, 14 and 19 fall
					// after every four digits; for example "123456789" becomes "1234 5678 9".
					for (int i = 0; i < digitsBuffer.length(); i++) {
						if (i == 4 || i == 9 || i == 14 || i == 19) {
							digitsBuffer.insert(i, ' ');
							tmpSpaceCount++;
						}
					}
					// The cursor moves forward only when spaces were added; typing a fifth digit
					// after "1234" gives spaceCount 0 and tmpSpaceCount 1, so cursor 5 becomes 6
					// in "1234 5".
					if (tmpSpaceCount > spaceCount) {
						selectionPos += (tmpSpaceCount - spaceCount);
					}
					charBuffer = new char[digitsBuffer.length()];
					digitsBuffer.getChars(0, digitsBuffer.length(), charBuffer, 0);
					String result = digitsBuffer.toString();
					// Clamped so that Selection.setSelection gets a valid index.
					if (selectionPos > result.length()) {
						selectionPos = result.length();
					} else if (selectionPos < 0) {
						selectionPos = 0;
					}
					// Replacing the whole text re-enters this watcher; pendingFormat keeps that
					// pass from formatting again.
					editText.setText(result);
					Editable newText = editText.getText();
					Selection.setSelection(newText, selectionPos);
					pendingFormat = false;
				}
			}
		});
	}

	public void handleRequestStart(ApiRequest request) {
	}

	public void handleRequestProgress(ApiRequest request, int current, int total) {
	}

	/**
	 * Each RequestListener callback casts to the Api types and forwards to the matching handle
	 * method.
	 */
	@Override
	public void onRequestFailed(Request request, Response response) {
		handleRequestFailed((ApiRequest) request, (ApiResponse) response);
	}

	@Override
	public void onRequestFinish(Request request, Response response) {
		handleRequestFinish((ApiRequest) request, (ApiResponse) response);
	}

	@Override
	public void onRequestProgress(Request request, int progress, int total) {
		handleRequestProgress((ApiRequest) request, progress, total);
	}

	@Override
	public void onRequestStart(Request request) {
		handleRequestStart((ApiRequest) request);
	}

	public void submitEdit() {
		hideKeyboard(phoneEdit);
		HashMap<String, String> params = buildParams();
		if (params != null) {
			showProgressDialog(true);
			editRequest = new AppApiRequest("/Qcpay/editCreditCard", "POST");
			editRequest.setParams(params);
			getApiService().exec(editRequest, this);
		}
	}

	/**
	 * Matches by object identity against the three stored requests. A successful delete or edit
	 * (status 0) broadcasts PAY_CARD_EDIT with the card id, and an edit also adds the bank name;
	 * then, for any of the three, the server message is toasted and status 0 finishes the screen
	 * with RESULT_OK.
	 */
	public void handleRequestFinish(ApiRequest request, ApiResponse response) {
		dismissProgressDialog();
		ResultModel resultModel = response.getResultModel();
		Intent intent = new Intent("com.zalmevio.shangyantong.PAY_CARD_EDIT");
		if (request == deleteRequest && resultModel.status == 0) {
			intent.putExtra("type", "delete");
			intent.putExtra("id", card.accountId);
			sendBroadcast(intent);
		}
		if (request == editRequest && resultModel.status == 0) {
			intent.putExtra("type", "edit");
			intent.putExtra("id", card.accountId);
			// The extra is the CharSequence from the bank name view, not a String.
			intent.putExtra("card_name", cardNameText.getText());
			sendBroadcast(intent);
		}
		if (request == addRequest || request == editRequest || request == deleteRequest) {
			showToast(resultModel.message);
			if (resultModel.status == 0) {
				this.setResult(RESULT_OK);
				this.finish();
			}
		}
	}

	/**
	 * Any failed request only closes the progress dialog and shows a generic network message; the
	 * form stays open for another attempt.
	 */
	public void handleRequestFailed(ApiRequest request, ApiResponse response) {
		dismissProgressDialog();
		showToast(getString(R.string.network_abnormity));
	}

	/**
	 * Validates the form and collects the request parameters; returns null when a check fails.
	 */
	public HashMap<String, String> buildParams() {
		// Checks run in form order (bank, card number in add mode, expiry, name, phone, credential
		// type, ID number) and the first failure stops, so one toast appears per submit.
		HashMap<String, String> params = new HashMap<String, String>();

		// checkBank looks at the displayed bank name, which fillFormData and onActivityResult set
		// together with payCard.
		if (!checkBank())
			return null;

		params.put("frpid", payCard.getBank_id());
		if (requestType == EDIT_CARD) {
			params.put("account_id", card.accountId);
		} else if (requestType == ADD_CARD) {
			if (!checkCardNumber()) {
				return null;
			}
			// In add mode the card number is sent without the grouping spaces that the formatter
			// inserts.
			params.put("actid", cardNumEdit.getText().toString().trim().replaceAll(" ", ""));
		}

		if (!checkExpire())
			return null;
		params.put("expire", expireEdit.getText().toString().trim());

		if (!checkHolderName())
			return null;
		params.put("buyername", nameEdit.getText().toString().trim());
		if (!checkPhone())
			return null;
		params.put("buyertel", phoneEdit.getText().toString().trim());
		String credText = credTypeText.getText().toString().trim();
		if (TextUtils.isEmpty(credText)) {
			showToast("请选择证件类型");
			return null;
		} else {
			// The displayed label is mapped back to its key.
			params.put("credtype", CredentialType.getKey(this.credTypeText.getText().toString()));
		}
		if (!checkHolderId())
			return null;
		params.put("credcode", documentEdit.getText().toString().trim());

		return params;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Accepts only request code 1000 with result 1001; the picked bank arrives as the "pay"
		// extra and is shown the same way as in the edit-mode prefill.
		if (requestCode == 1000 && resultCode == 1001) {
			Bundle bundle = data.getExtras();
			payCard = (PayCardModel) bundle.get("pay");
			cardHintText.setVisibility(View.GONE);
			cardLayout.setVisibility(View.VISIBLE);
			choiceText.setText("");
			cardNameText.setText(payCard.getName());
			cardImage.setImageUrl(payCard.getIcon());
		}
	}

	public boolean checkCardNumber() {
		// Spaces from the formatter are removed before counting, so "1234 5678 9012 3456" counts
		// as 16 digits and passes; fewer than 14 or more than 16 fails.
		String cardNum = cardNumEdit.getText().toString().trim().replaceAll(" ", "");
		if (cardNum.length() == 0) {
			showToast("请输入银行卡号");
			return false;
		} else if (cardNum.length() < 14 || cardNum.length() > 16) {
			showToast("银行卡号输入错误，请重新输入");
			return false;
		} else if (ClientChannel.getInstance().isCorporateCardRequired() && !ValidationUtils.isCardNumber(cardNum)) {
			showToast("请使用企业提供的信用卡进行支付");
			return false;
		}
		return true;
	}

	public boolean checkExpire() {
		String expire = expireEdit.getText().toString().trim();
		if (expire.length() == 0) {
			showToast("请输入信用卡有效期");
			return false;
		} else if (expire.length() != 4) {
			showToast("信用卡有效期输入错误，请重新输入");
			return false;
		}

		return true;
	}

	public boolean checkHolderName() {
		String name = nameEdit.getText().toString().trim();
		if (name.length() == 0) {
			showToast("请输入持卡人姓名");
			return false;
		}
		holderName = name;

		return true;
	}

	public boolean checkHolderId() {
		if (documentEdit.getText().toString().trim().length() == 0) {
			showToast("请输入持卡人证件号码");
			return false;
		}

		return true;
	}

	public boolean checkPhone() {
		new ValidationUtils();
		// Empty input and an invalid number get different toasts; ValidationUtils.isMobile decides
		// what counts as valid.
		if (phoneEdit.getText().toString().trim().length() == 0) {
			showToast("请输入持卡人手机号");
			return false;
		} else if (!ValidationUtils.isMobile(phoneEdit.getText().toString().trim())) {
			showToast("手机号输入错误，请重新输入");
			return false;
		}
		return true;
	}

	public boolean checkBank() {
		String bank = cardNameText.getText().toString().trim();
		// The prompt text "请选择发卡行" counts as no bank chosen.
		if (bank.length() == 0 || bank.equals("请选择发卡行")) {
			showToast("请选择发卡行");
			return false;
		}
		return true;
	}
}
