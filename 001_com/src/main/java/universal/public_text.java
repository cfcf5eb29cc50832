/*
 * Collects more Chinese captions for file-exchange, server and partner fields, alongside static
 * methods that build German dialog messages from an object name the caller supplies. The methods
 * with an int parameter use it to choose the German article and pronoun, and only -1, 0 and 1 are
 * matched. All members are stateless, so they can be called in any order.
 */
package universal;

public class public_text {

	
	/**
	 * This holds the same text as public_objct_text.ENABLE, not public_objct_text.AKTIV.
	 */
	public static final String AKTIV = "启用";
	public static final String cancel = "取消";
	public static final String MEMO = "备注";
	public static final String Date = "日前";
	public static final String delete ="删除";
	public static final String Einstellung ="设置";
	public static final String FILENAME ="文件名";
	public static final String ILN ="企业编号";
	public static final String Name ="名称";
	public static final String new_ = "新建";
	public static final String save = "保存";
	public static final String security_question ="安全提醒";
	public static final String STATUS = "状态";
	public static final String Update ="更新";
	public static final String PW = "密码";
	public static final String PARITY = "优先级";
	public static final String FILEPATH = "目录";
	public static final String accept ="接受";
	public static final String ACTION_ERROR = "错误提示";
	public static final String ACFILE =  "文件日志";
	public static final String Dateibewegung = "文件交换";
	public static final String Destination ="收货人";
	public static final String DatasetSize = "数据大小";
	public static final String Originator ="发送人";
	public static final String ReceiveFileStart = "接收开始";
	public static final String ReceiveFileEnd = "接收结束";
	public static final String SendFileStart = "发送开始";
	public static final String SendFileEnd = "发送结束";
	public static final String TLN = "合作商";
	public static final String TLN_ID = "合作商ID";
	public static final String TLN_typ = "合作商类型";
	public static final String ZEITRAUM = "时间区间";
	public static final String SERVER = "服务器";
	public static final String SERVER_ID = "服务器ID";
	public static final String SERVER_TYP = "服务器类型";
	public static final String PORT ="端口号";
	public static final String IP ="IP地址";
	public static final String Timing = "计划";
	public static final String REQUEST = "任务文件";
	
	/**
	 * The int chooses the article form: -1 gives "eine neue", 0 gives "ein neues" and 1 gives
	 * "einen neuen". Any other value drops the article, so (1, "Name") gives "Bitte geben Sie
	 * einen neuen Name ein." and (5, "Name") gives "Bitte geben Sie Name ein.".
	 */
	public static String getnew_inputInfo(int eingschaft,String obj) {
		if  (eingschaft==-1) {return "Bitte geben Sie eine neue "+obj+" ein.";}
		if  (eingschaft==0) {return "Bitte geben Sie ein neues "+obj+" ein.";}
		if  (eingschaft==1) {return "Bitte geben Sie einen neuen "+obj+" ein.";}
		return "Bitte geben Sie "+obj+" ein.";
	}
	
	/**
	 * new_obj is shown in parentheses after obj. Unlike the other helpers, a value outside -1..1
	 * returns an empty string rather than a form without an article.
	 */
	public static String getavailable_Info(int eingschaft,String obj,String new_obj) {
		if  (eingschaft==-1) {return "Die "+obj+" ("+new_obj+") ist shon  vorhanden.\nSie mu\ufffd eindeutig sein";}
		if  (eingschaft==0) {return "Das "+obj+" ("+new_obj+") ist shon  vorhanden.\nEs mu\ufffd eindeutig sein";}
		if  (eingschaft==1) {return "Der "+obj+" ("+new_obj+") ist shon  vorhanden.\nEr mu\ufffd eindeutig sein";}
		return "";
	}
	
	public static String getdel_Info(String obj) {
		return "Sind Sie sicher, dass Sie das markierte Objekt ("+obj+") l\u9c0fchen m\u9bffhten?";
	}

	/**
	 * A value outside -1..1 falls back to the bare object name with no article.
	 */
	public static String getunknown_info(int eingschaft,String obj) {
		if  (eingschaft==-1) {return "Die "+obj+" ist unbekannt";}
		if  (eingschaft==0) {return "Das "+obj+" ist unbekannt";}
		if  (eingschaft==1) {return "Der "+obj+" ist unbekannt";}
		return obj+" ist unbekannt";
	}
	
	/**
	 * The row number goes in as given, so Save_Error(3) ends with "Zeile 3"; the caller decides
	 * whether rows count from 0 or 1.
	 */
	public static String Save_Error(int row) { return "Fehler beim Speichern von Zeile "+row;}
	/**
	 * modul_text is shown in parentheses inside the fixed sentence.
	 */
	public static String Unvollstaendig (String modul_text) { return "Die Daten in ("+modul_text+") sind unvollst\u92d8dig.";}
	
}
