package com.zalmevio.shangyantong.common;

import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.utils.AppInfoHelper;

/**
 * 根据应用名得到渠道代码，并按渠道区分各定制版本
 */
public class ClientChannel {
	/**
	 * One instance per process, created lazily and not synchronized, so concurrent first calls may
	 * each build one; both read the same app name.
	 */
	private static ClientChannel instance;
	private static String channel;
	
	private ClientChannel(){
		
	}
	
	public static ClientChannel getInstance(){
		if(instance == null){
			instance = new ClientChannel();
			// The app name is read once, on the first getInstance call; getChannel throws
			// NullPointerException if the name is null.
			channel = AppInfoHelper.getAppName(AppContext.getContext());
		}
		return instance;
	}
	
	/**
	 * Maps the app name to a short channel code; any unlisted name falls back to "qc", the same
	 * code "shangyantong" gets.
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
			_channel = "qc";
		}
		return _channel;
	}
	
	/**
	 * Each isXChannel check re-runs the whole mapping; the result never changes after the name is
	 * read.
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
	 * True for eddingpharm, sytlilly, sytbayer, syttakeda or abbott builds.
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
	
	/**
	 * Uses endsWith to stay consistent with the suffix match in getChannel.
	 */
	public boolean isLimaChannel(){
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

	public boolean isDeltaFlow(){
		return isDeltaChannel();
	}

	public boolean hasDeltaIndiaOrOscar(){
		return isDeltaChannel() || isIndiaChannel() || isOscarChannel();
	}

	public boolean hasDeltaBravoGroup(){
		return isDeltaChannel() || isBravoChannel() || isHotelChannel() || isMikeChannel() || isNovemberChannel() || isLimaChannel();
	}

	/**
	 * Covers the same six channels as hasDeltaBravoGroup; changing one without the other splits
	 * their callers.
	 */
	public boolean hasDeltaBravoGroupAlt(){
		return isDeltaChannel() || isBravoChannel() || isHotelChannel() || isMikeChannel() || isNovemberChannel() || isLimaChannel();
	}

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
	 * Always false, whatever the channel.
	 */
	public boolean isNever(){
		return false;
	}
	
	public boolean isKiloOrMike() {
		return isKiloChannel() || isMikeChannel();
	}
	
	public boolean isNotHotelOrJuliet() {
		return !isHotelChannel() && !isJulietChannel();
	}
	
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
}
