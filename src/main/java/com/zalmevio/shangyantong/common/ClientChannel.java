/*
 * Turns the app name, read once through AppInfoHelper, into a short channel code and answers
 * yes-or-no questions about it. getChannel runs an if-else chain over the stored name on every
 * call. Each isXChannel method compares that result with one literal, the group methods combine
 * those checks with OR or AND, and the feature methods after the marker comment map one screen
 * option onto a single check or group. Only the raw name is stored, so every answer follows the
 * name captured by the first getInstance call.
 */
package com.zalmevio.shangyantong.common;

import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.utils.AppInfoHelper;

/**
 * 根据应用名得到渠道代码，并按渠道区分各定制版本
 */
public class ClientChannel {
	/**
	 * Created by the first getInstance call; the private constructor allows no other instance.
	 */
	private static ClientChannel instance;
	/**
	 * Raw app name, set only together with the first instance and re-read by getChannel on every
	 * call.
	 */
	private static String channel;
	
	private ClientChannel(){
		
	}
	
	/**
	 * Lazy singleton: the first call builds the instance and reads the app name, and later calls
	 * return the same object without reading the name again.
	 */
	public static ClientChannel getInstance(){
		if(instance == null){
			instance = new ClientChannel();
			channel = AppInfoHelper.getAppName(AppContext.getContext());
		}
		return instance;
	}
	
	/**
	 * Returns the code of the first branch whose test matches, checked top to bottom. Most
	 * branches need an exact match, and two names share one code. A name that matches nothing gets
	 * the fallback code, so every isXChannel check below returns false for it.
	 */
	public String getChannel(){
		String _channel;
		if (channel.equals("astrazeneca") ) {
			_channel = "az";
		} else if (channel.equals("shangyantong")) {
			_channel = "qc";
		} else if(channel.equals("pfizer")||channel.equals("sytpfizer")){
			_channel = "pfizer";
		}else if(channel.equals("pfizerpch")){
			_channel = "pch";
		}else if(channel.equals("jnj")){
			_channel = "jnj";
		}else if(channel.equals("roche")){
			_channel = "roche";
		}else if(channel.equals("ucb")){
			_channel = "ucb";
		}else if(channel.equals("agn")){
			_channel = "agn";
		}else if(channel.equals("msd")) {
            _channel = "msd";
        }else if(channel.equals("dsmpharm")) {
            _channel = "dsmpharm";
        }else if(channel.equals("gsk")) {
            _channel = "gsk";
        }else if(channel.equals("eddingpharm")) {
            _channel = "eddingpharm";
        }else if(channel.equals("sytlilly")) {
        	_channel = "sytlilly";
        }else if (channel.endsWith("syttakeda")){
        	_channel = "syttakeda";
        }else if (channel.equals("sytbayer")){
			_channel = "sytbayer";
		}else if (channel.equals("abbott")){
			_channel = "abbott";
		}
		else if (channel.equals("sytmundi")){
			_channel = "sytmundi";
		}
		else {
			// The fallback equals the code given to the main app name above, so no check can tell
			// the two apart.
			_channel = "qc";
		}
		return _channel;
	}
	
	/**
	 * Each isXChannel method runs the whole mapping again and compares the code with one literal.
	 */
	public boolean isAlphaChannel(){
		return getChannel().equals("az");
	}

	public boolean isBravoChannel(){
		return getChannel().equals("agn");
	}

	public boolean isCharlieChannel(){
		return getChannel().equals("ucb");
	}

	public boolean isDeltaChannel(){
		return getChannel().equals("jnj");
	}

	public boolean isEchoChannel() {
		return getChannel().equals("pfizer");
	}

	/**
	 * True for any of five channels; hasNoticeOption and isPredictCostChannel both follow it.
	 */
	public boolean hasAnyPharmaFlow() {
		return isKiloChannel() || isMikeChannel() || isNovemberChannel() || isLimaChannel() || isOscarChannel();
	}

	public boolean isFoxtrotChannel(){
		return getChannel().equals("pch");
	}

	public boolean isGolfChannel(){
		return getChannel().equals("roche");
	}
	
	public boolean isHotelChannel() {
		return getChannel().equals("msd");
	}
	
	public boolean isIndiaChannel() {
		return getChannel().equals("dsmpharm");
	}
	
	public boolean isJulietChannel() {
		return getChannel().equals("gsk");
	}
	
	public boolean isKiloChannel() {
		return getChannel().equals("eddingpharm");
	}
	
	public boolean isLimaChannel(){
		// endsWith behaves like equals here, because no other code that getChannel returns ends
		// with this text.
		return getChannel().endsWith("syttakeda");
	}
	
	public boolean isMikeChannel(){
		return getChannel().equals("sytlilly");
	}
	
	public boolean isNovemberChannel() {
		return getChannel().equals("sytbayer");
	}

	public boolean hasJulietOrKilo() {
		return isJulietChannel() || isKiloChannel();
	}

	public boolean hasBravoOrPapa() {
		return isBravoChannel() || isPapaChannel();
	}

	/**
	 * Flow methods forward to one channel check; some feature methods below call these instead of
	 * the channel checks.
	 */
	public boolean isDeltaFlow(){
		return isDeltaChannel();
	}

	public boolean hasDeltaIndiaOrOscar(){
		return isDeltaChannel() || isIndiaChannel() || isOscarChannel();
	}

	/**
	 * Six channels; canResendConfirmEmail follows this method, and canResendConfirmation follows
	 * hasDeltaBravoGroupAlt, which tests the same six.
	 */
	public boolean hasDeltaBravoGroup(){
		return isDeltaChannel() || isBravoChannel() || isHotelChannel() || isMikeChannel() || isNovemberChannel() || isLimaChannel();
	}

	public boolean hasDeltaBravoGroupAlt(){
		return isDeltaChannel() || isBravoChannel() || isHotelChannel() || isMikeChannel() || isNovemberChannel() || isLimaChannel();
	}

	/**
	 * Six channels; receipt photo support follows this group.
	 */
	public boolean hasEchoGroup(){
		return isEchoChannel() || isFoxtrotChannel() || isCharlieChannel() || isHotelChannel() || isIndiaChannel() || isOscarChannel();
	}

	public boolean isGolfFlow(){
		return isGolfChannel();
	}

	public boolean hasJulietOrHotel(){
		return isJulietChannel() || isHotelChannel();
	}

	public boolean isJulietFlow(){
		return isJulietChannel();
	}

	public boolean hasJulietKiloOrMike(){
		return isJulietChannel() || isKiloChannel() || isMikeChannel();
	}

	public boolean hasKiloOrMike(){
		return isKiloChannel() || isMikeChannel();
	}

	public boolean hasKiloOrLima(){
		return isKiloChannel() || isLimaChannel();
	}

	/**
	 * Five channels; needsConsumeConfirm and isNewOrderApi both follow it, so those two always
	 * agree.
	 */
	public boolean hasGolfGroup(){
		return isGolfChannel() || isDeltaChannel() || isOscarChannel() || isIndiaChannel() || isPapaChannel();
	}

	public boolean isOscarChannel(){
		return getChannel().equals("abbott");
	}

	public boolean isOscarFlow(){
		return isOscarChannel();
	}
	
	public boolean isPapaChannel(){
		return getChannel().equals("sytmundi");
	}
	
	/**
	 * Always false, so usesSamlLogin and isNeverChannel are off for every channel.
	 */
	public boolean isNever(){
		return false;
	}
	
	public boolean isKiloOrMike() {
		return isKiloChannel() || isMikeChannel();
	}
	
	/**
	 * True for the fallback code and every channel but these two; contact editing, the seat option
	 * and the message entrance follow it.
	 */
	public boolean isNotHotelOrJuliet() {
		return !isHotelChannel() && !isJulietChannel();
	}
	
	/**
	 * True unless one of three channels applies; the receipt option, pay account requirement, pay
	 * card check and personal card confirm all follow it.
	 */
	public boolean isNotBravoJulietOrKilo(){
		return !isBravoChannel() && !isJulietChannel() && !isKiloChannel();
	}
	
	public boolean isJulietOrKilo(){
		return isJulietChannel() || isKiloChannel();
	}
	
	public boolean isDeltaBravoCharlieOrMike() {
		return isDeltaChannel() || isBravoChannel() || isCharlieChannel() || isMikeChannel();
	}
	
	public boolean isBravoOrCharlie(){
		return isBravoChannel() || isCharlieChannel();
	}

	public boolean isHotelKiloOrMike() {
		return isHotelChannel() || isKiloChannel() || isMikeChannel();
	}

	// Feature names used by the screens, each expressed through the channel checks above.
	public boolean isNeverChannel() {
		return isNever();
	}

	public boolean usesSamlLogin() {
		return isNever();
	}

	public boolean isSsoLoginChannel() {
		return isDeltaFlow();
	}

	public boolean isOaLoginChannel() {
		return isOscarFlow();
	}

	/**
	 * Hidden for the OA login channel and for the SSO login channel.
	 */
	public boolean isPasswordChangeHidden() {
		return isOaLoginChannel() || isSsoLoginChannel();
	}

	/**
	 * SAML binding, therapeutic area and both info-completion names reduce to the SSO channel
	 * test.
	 */
	public boolean usesSamlBinding() {
		return isSsoLoginChannel();
	}

	public boolean needsTherapeuticArea() {
		return isSsoLoginChannel();
	}

	public boolean isCompleteInfoMode() {
		return isSsoLoginChannel();
	}

	public boolean isInfoCompletionMode() {
		return isCompleteInfoMode();
	}

	public boolean isServerRegistration() {
		return isJulietChannel();
	}

	public boolean usesExtendedVerifyKind() {
		return isBravoOrCharlie();
	}

	public boolean usesAlternateEmailFlow() {
		return isJulietFlow();
	}

	/**
	 * Three channels; isJobNumberShown and isJobNumberChannel give the same answer.
	 */
	public boolean needsJobNumber() {
		return hasDeltaIndiaOrOscar();
	}

	public boolean isJobNumberShown() {
		return needsJobNumber();
	}

	public boolean isJobNumberChannel() {
		return needsJobNumber();
	}

	public boolean needsOrganizationCodes() {
		return hasKiloOrLima();
	}

	public boolean needsGender() {
		return isHotelKiloOrMike();
	}

	public boolean needsDivision() {
		return isGolfFlow();
	}

	public boolean needsSector() {
		return isBravoChannel();
	}

	public boolean needsBranch() {
		return isJulietChannel();
	}

	public boolean usesSectorGroup() {
		return isIndiaChannel();
	}

	public boolean usesProductGroup() {
		return isMikeChannel();
	}

	public boolean usesBusinessUnitGroup() {
		return isNovemberChannel();
	}

	/**
	 * True for five channels, because the product, business unit, sector, branch and division
	 * options each map to a different single channel.
	 */
	public boolean showsCompanySelector() {
		return usesProductGroup() || usesBusinessUnitGroup() || usesSectorGroup() || needsBranch() || needsDivision();
	}

	public boolean needsSuperiorEmail() {
		return hasJulietKiloOrMike();
	}

	public boolean showsSuperiorEmail() {
		return needsSuperiorEmail();
	}

	public boolean isSuperiorEmailEditable() {
		return needsSuperiorEmail();
	}

	public boolean needsSuperiorName() {
		return hasKiloOrMike();
	}

	public boolean showsSuperiorName() {
		return needsSuperiorName();
	}

	/**
	 * True for the branch channel or the SSO channel.
	 */
	public boolean usesLineManagerTitle() {
		return needsBranch() || needsTherapeuticArea();
	}

	public boolean needsCostCenter() {
		return isLimaChannel();
	}

	public boolean usesCostCenter() {
		return needsCostCenter();
	}

	public boolean isCostCenterEditable() {
		return needsCostCenter();
	}

	public boolean needsBusinessUnit() {
		return hasBravoOrPapa();
	}

	public boolean needsInvoiceTitle() {
		return isPapaChannel();
	}

	public boolean isInvoiceTitleEditable() {
		return needsInvoiceTitle();
	}

	public boolean isContactEditable() {
		return isNotHotelOrJuliet();
	}

	public boolean isInfoEntryHidden() {
		return isJulietOrKilo();
	}

	public boolean isMenuEntryHidden() {
		return hasJulietOrHotel();
	}

	/**
	 * Every arc code method follows the single channel behind isAlphaChannel.
	 */
	public boolean isArcCodeChannel() {
		return isAlphaChannel();
	}

	public boolean hasArcCode() {
		return isArcCodeChannel();
	}

	public boolean needsArcCode() {
		return isArcCodeChannel();
	}

	public boolean showsArcCode() {
		return isArcCodeChannel();
	}

	public boolean hasEsmApprovalCode() {
		return isEchoChannel();
	}

	public boolean needsEsmApproveCode() {
		return hasEsmApprovalCode();
	}

	public boolean showsApprovalCode() {
		return hasEsmApprovalCode();
	}

	/**
	 * Ems approval follows a different channel from the Esm approval methods above.
	 */
	public boolean isEmsApprovalChannel() {
		return isFoxtrotChannel();
	}

	public boolean hasEmsApprovalCode() {
		return isEmsApprovalChannel();
	}

	public boolean needsEmsApproveCode() {
		return isEmsApprovalChannel();
	}

	public boolean showsEmsApprovalNumber() {
		return isEmsApprovalChannel();
	}

	public boolean needsConsumptionType() {
		return isBravoChannel();
	}

	public boolean hasConsumptionType() {
		return needsConsumptionType();
	}

	public boolean showsConsumptionType() {
		return needsConsumptionType();
	}

	public boolean needsCnNumber() {
		return isMikeChannel();
	}

	public boolean isCnNumberClient() {
		return needsCnNumber();
	}

	public boolean isCnReviewMode() {
		return needsCnNumber();
	}

	public boolean needsCodeSelection() {
		return isKiloChannel();
	}

	public boolean showsCodeNumber() {
		return needsCodeSelection();
	}

	public boolean usesOrderCode() {
		return needsCodeSelection();
	}

	/**
	 * Four channels allow agent orders.
	 */
	public boolean supportsAgentOrder() {
		return isDeltaBravoCharlieOrMike();
	}

	public boolean hasReceiptPhotos() {
		return hasEchoGroup();
	}

	public boolean supportsReceiptPhotos() {
		return hasReceiptPhotos();
	}

	public boolean canResendConfirmEmail() {
		return hasDeltaBravoGroup();
	}

	public boolean canResendConfirmation() {
		return hasDeltaBravoGroupAlt();
	}

	public boolean requiresOrderCheck() {
		return isJulietChannel();
	}

	public boolean needsConsumeConfirm() {
		return hasGolfGroup();
	}

	public boolean isConfirmOnlyChannel() {
		return isGolfChannel();
	}

	public boolean hasReceiptOption() {
		return isNotBravoJulietOrKilo();
	}

	public boolean hasSeatOption() {
		return isNotHotelOrJuliet();
	}

	/**
	 * Takeout and delivery share one two-channel test.
	 */
	public boolean hasTakeoutOption() {
		return isKiloOrMike();
	}

	public boolean hasDeliveryOption() {
		return isKiloOrMike();
	}

	public boolean hasBoxOption() {
		return isHotelKiloOrMike();
	}

	public boolean hasNoticeOption() {
		return hasAnyPharmaFlow();
	}

	public boolean showsVenueMealLimits() {
		return isGolfChannel();
	}

	public boolean showsHostingMealLimits() {
		return isJulietFlow();
	}

	public boolean showsActivityMealPolicy() {
		return isMikeChannel();
	}

	public boolean isPayAccountRequired() {
		return isNotBravoJulietOrKilo();
	}

	public boolean requiresPayCardCheck() {
		return isPayAccountRequired();
	}

	/**
	 * Two channels require a corporate card and lock card selection. Both also fail
	 * isNotBravoJulietOrKilo, so the pay account and personal card checks are false for them.
	 */
	public boolean isCorporateCardRequired() {
		return hasJulietOrKilo();
	}

	public boolean isCardSelectionLocked() {
		return isCorporateCardRequired();
	}

	public boolean needsPersonalCardConfirm() {
		return isNotBravoJulietOrKilo();
	}

	public boolean isPrePaymentChannel() {
		return isOscarChannel();
	}

	public boolean isCustomTheme() {
		return isMikeChannel();
	}

	public boolean supportsMessageEntrance() {
		return isNotHotelOrJuliet();
	}

	public boolean isTakeawayEnabled() {
		return hasJulietKiloOrMike();
	}

	/**
	 * Europe client, Europe channel and open area follow one channel; isEuropeTenant below uses
	 * the franchise test instead.
	 */
	public boolean isEuropeClient() {
		return isPapaChannel();
	}

	public boolean isEuropeChannel() {
		return isEuropeClient();
	}

	public boolean isOpenAreaEnabled() {
		return isEuropeClient();
	}

	/**
	 * Franchise test shared by the four methods after it.
	 */
	public boolean isFranchiseChannel() {
		return isKiloOrMike();
	}

	public boolean hasSpecialMerchantService() {
		return isFranchiseChannel();
	}

	public boolean isSpecialMerchantEnabled() {
		return isFranchiseChannel();
	}

	public boolean isAglaiaClient() {
		return isFranchiseChannel();
	}

	public boolean isEuropeTenant() {
		return isFranchiseChannel();
	}

	public boolean isNewOrderApi() {
		return hasGolfGroup();
	}

	public boolean isResendApprovalChannel() {
		return isLimaChannel();
	}

	/**
	 * Cost prediction follows the same five-channel group as hasNoticeOption.
	 */
	public boolean isPredictCostChannel() {
		return hasAnyPharmaFlow();
	}

	public boolean isPredictCostEnabled() {
		return isPredictCostChannel();
	}
}
