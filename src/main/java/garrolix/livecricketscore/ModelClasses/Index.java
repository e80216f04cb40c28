/*
 * Groups nine String values that are supplied together through a single constructor and can later
 * be changed one by one through setters. The getters and setters simply read and replace each
 * stored value with no checks, so any of them may be null or empty if that is what was passed in.
 */
package garrolix.livecricketscore.ModelClasses;

public class Index{
	private String APP;
	private String BASE_URL;
	private String HTTPS;
	private String SMALL_ANDROID;
	private String SMALL_IOS;
	private String SMALL_SUB;
	private String SUB_FOLDER;
	private String V2;
	private String V3;

	/**
	 * Arguments are stored purely by position, so two String arguments passed in swapped order
	 * compile fine and silently land in each other's fields.
	 */
	public Index(String aPP, String bASE_URL, String hTTPS, String sMALL_ANDROID, String sMALL_IOS, String sMALL_SUB, String sUB_FOLDER, String v2, String v3){
		this.APP = aPP;
		this.BASE_URL = bASE_URL;
		this.HTTPS = hTTPS;
		this.SMALL_ANDROID = sMALL_ANDROID;
		this.SMALL_IOS = sMALL_IOS;
		this.SMALL_SUB = sMALL_SUB;
		this.SUB_FOLDER = sUB_FOLDER;
		this.V2 = v2;
		this.V3 = v3;
	}

	public String getAPP(){
		return APP;
	}

	public void setAPP(String aPP){
		this.APP = aPP;
	}

	public String getBASE_URL(){
		return BASE_URL;
	}

	public void setBASE_URL(String bASE_URL){
		this.BASE_URL = bASE_URL;
	}

	public String getHTTPS(){
		return HTTPS;
	}

	public void setHTTPS(String hTTPS){
		this.HTTPS = hTTPS;
	}

	public String getSMALL_ANDROID(){
		return SMALL_ANDROID;
	}

	public void setSMALL_ANDROID(String sMALL_ANDROID){
		this.SMALL_ANDROID = sMALL_ANDROID;
	}

	public String getSMALL_IOS(){
		return SMALL_IOS;
	}

	public void setSMALL_IOS(String sMALL_IOS){
		this.SMALL_IOS = sMALL_IOS;
	}

	public String getSMALL_SUB(){
		return SMALL_SUB;
	}

	public void setSMALL_SUB(String sMALL_SUB){
		this.SMALL_SUB = sMALL_SUB;
	}

	public String getSUB_FOLDER(){
		return SUB_FOLDER;
	}

	public void setSUB_FOLDER(String sUB_FOLDER){
		this.SUB_FOLDER = sUB_FOLDER;
	}

	public String getV2(){
		return V2;
	}

	public void setV2(String v2){
		this.V2 = v2;
	}

	public String getV3(){
		return V3;
	}

	public void setV3(String v3){
		this.V3 = v3;
	}
}
