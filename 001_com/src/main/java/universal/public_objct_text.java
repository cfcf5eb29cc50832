/*
 * Holds the Chinese display labels for the program's data objects and fields as public string
 * constants, plus two helpers that build prompt texts from a column header. Callers read the
 * constants directly by class name, and nothing is computed or cached, so there is no state or
 * call order to respect. The labels cover address, product, partner, file-transfer and
 * configuration fields. The helper methods take whatever label the caller passes in and wrap it in
 * a fixed Chinese prefix or suffix.
 */
package universal;

/**
 * Every member is static and the class has no instance fields, so labels can be read from anywhere
 * without creating an object or running any setup.
 */
public class public_objct_text {
	
	
	/**
	 * ID is the only constant here whose whole value is plain Latin text; the value is simply the
	 * same text as the name.
	 */
	public static final String ID = "ID";
	public static final String Ref = "关联";
	public static final String Adressen = "地址";
	/**
	 * The ABS_ constants form a group: this one is a heading label and the next three are separate
	 * labels that share its prefix, each a fixed string with no link to the others at runtime.
	 */
	public static final String ABS_TYP = "销售类型";
	public static final String ABS_NORMAL = "普通销售";
	public static final String ABS_AKTION = "特价销售";
	public static final String ABS_GRATIS = "免费赠送";
	public static final String ACTION = "日志号";
	public static final String AdrRef = "地址关联";
	public static final String Abstand = "距离";
	public static final String ADR_M_ID_M = "重复地址ID";
	public static final String Aehnlichkeit = "相似度";
	/**
	 * This label differs from public_text.AKTIV, which holds the same text as ENABLE below, so the
	 * two classes do not give the same caption for the same constant name.
	 */
	public static final String AKTIV = "激活";
	public static final String Anzahl = "数量";
	public static final String Artikel = "产品";
	public static final String ART_ID = "产品ID";
	public static final String AUTO_Aktiv = "自动激活";
	public static final String berechnet = "计算值";
	public static final String Datei_ACTION = "文件_事件";
	public static final String Dateiname = "文件名";
	public static final String DATUM = "日期";
	public static final String DEF_NAME = "定义名";
	public static final String DISABLE = "禁用";
	public static final String DISABLE_DATE = "禁用日期";
	public static final String Display = "显示";
	public static final String District = "县或区";
	public static final String EAN = "商品条码";
	public static final String EMAIL = "电子邮件";
	public static final String ENABLE = "启用";
	public static final String FAKT_HL = "百升数";
	public static final String FUELLUNGEN = "瓶(桶)";
	public static final String G_MARK = "产品品牌";
	public static final String G_SUBMARK = "子品牌";
	public static final String G_TYP = "产品类型";
	public static final String G_SUBTYP = "产品子类";
	public static final String G_CONTAINER = "外包装";
	public static final String G_ALK = "是否含酒";
	public static final String GESCH_TYP_CODE = "企业类型代号";
	public static final String GEWICHTUNG = "重量";
	public static final String HERSTELLER = "生产商";
	public static final String HS_ART_ID = "生产商商品ID";
	public static final String HS_MEMO = "生产商_备注";
	public static final String HS_EAN = "生产商_条码";
	public static final String Invoice_No = "发票号";
	public static final String Identisch = "相等";
	public static final String info = "信息";
	public static final String INH_FUELLUNGEN = "1瓶(桶)的量";
	public static final String last_cert = "最后修改";
	public static final String JAHR_MONAT = "月份";
	public static final String Kurzname = "名称缩写";
	public static final String KND = "客户";
	public static final String LC_DATUM = "最后修改日期";
	public static final String LC_User = "最后修改用户";
	public static final String LETZT_ABS_DATE = "最后销售纪录";
	public static final String MELD_EH_CODE = "单位";
	public static final String MEMO = "备注";
	public static final String NAME = "名称";
	/**
	 * NAME1_NAME2 is a fixed caption for the two name fields taken together; it does not join
	 * NAME_1 and NAME_2 at runtime, so editing either of those leaves this text unchanged.
	 */
	public static final String NAME_1 = "名称_1";
	public static final String NAME_2 = "名称_2";
	public static final String NAME1_NAME2 = "名称1+名称2";
	public static final String ONLY_NEW = "仅仅新的";
	public static final String OP = "操作";
	public static final String Order = "排序";
	public static final String ORT = "地点";
	public static final String PLZ = "邮编";
	public static final String Province = "省";
	public static final String Region = "城市";
	public static final String REGION_CODE = "行政区域代码";
	public static final String Ref_Anz = "关联数";
	public static final String Ref_Bestaetigung = "关联确定";
	public static final String Ref_Vorschlag = "关联建议";
	public static final String SP_NAME = "列名";
	public static final String Status= "状态";
	public static final String SATZCOUNT = "记录数量";
	public static final String STRASSE = "道路";
	public static final String TEL = "电话号";
	public static final String TELEFAX = "传真号";
	public static final String TLN = "合作商";
	public static final String TLN_ADR_ID = "合作商地址ID";
	public static final String TLN_A = "合作商_A";
	public static final String TLN_B = "合作商_B";
	public static final String TLN_ID = "合作商ID";
	public static final String Umbuchen = "转记账";
	public static final String URL = "网页连接";
	public static final String User = "用户";
	public static final String USTID = "税号";
	public static final String VERPFLICHTED = "必须项";
	public static final String Village_town = "乡镇街道";
	public static final String VSCHIENE = "上级单位";
	/**
	 * Only the caption mentions SQL; nothing in this class builds, parses or checks a where
	 * clause.
	 */
	public static final String WHERE_CLAUSE = "条件(SQL)";
	public static final String Satznummer= "纪录号";
	public static final String Zeile = "行";
	public static final String ZEIT = "时间";
	public static final String _PD = "标准名";
	
	/**
	 * Puts the header after a fixed Chinese prefix by plain concatenation; for example "名称" gives
	 * "请输入新的名称", and a null header turns into the text "null" rather than throwing.
	 */
	public static String getNewIDInputTXT(String header_Name) {return "请输入新的"+header_Name;}
	/**
	 * Puts the header before a fixed suffix, so "ID" gives "ID必须唯一!".
	 */
	public static String geteindeutigTXT(String header_Name) {return header_Name+"必须唯一!";}
	
	/**
	 * Speichern, Loeschen and Abbrechen hold the same text as public_text.save, delete and cancel,
	 * but each class keeps its own copy, so changing one does not change the other.
	 */
	public static final String Einfuegen = "添加";
	public static final String Speichern = "保存";
	public static final String Loeschen = "删除";
	public static final String Abbrechen = "取消";
	public static final String Post_Abgl_ber = "地址归类计算";
	public static final String GFGH = "分销商";
	/**
	 * HS holds the same text as HERSTELLER above.
	 */
	public static final String HS = "生产商";
	public static final String TLNAdressen = "合作商地址";
	public static final String ZL = "饮数";
	public static final String ZLAdressen = "饮数地址";
	public static final String Trennen = "拆分";
	/**
	 * This label has the same text as public_text.security_question but is a separate constant.
	 */
	public static final String security_question = "安全提醒";
	public static final String reaktivieren = "恢复";
	public static final String Debl_ber = "重址计算";
	public static final String typ = "类型";
	public static final String TLN_TYP_CODE = "合作商类型";
	public static final String PARITY = "优先级";
	public static final String Timing = "计划";
	public static final String REQUEST = "任务文件";
	public static final String ILN = "企业编号";
	public static final String FUELUNG = "规格";
	public static final String Doppelmeldung = "重复通知";
	public static final String Internes = "程序运行";
	public static final String Debletten = "重复地址";
	public static final String zusammenfassen = "合并";
	public static final String Protokoll = "日志";
	public static final String History = "历史";
	public static final String Ignorieren = "忽略";
	public static final String Warenempf = "收货者";
	public static final String Rechnungsempf = "收发票者";
	public static final String Payee = "收款者";
	public static final String Auslieferer = "送货者";
	public static final String Verarbeitungsstatus = "销售数据状态";
	public static final String PORTAL = "第3方服务";
	public static final String Vorgang = "过程";
	public static final String Absender = "发货者";
	public static final String Zweitmeldg = "二次数据";
	public static final String Artikelbez = "产品说明";
	public static final String Auslieferungslager = "发货仓库";
	/**
	 * Speichervorgabe and Vorbelegen below share one value, so a label string read back from the
	 * UI cannot be mapped to a single constant.
	 */
	public static final String Speichervorgabe = "默认值";
	public static final String Hierarchie = "企业树";
	public static final String Outles = "销售终端";
	public static final String Sonder_Fuellungen = "特殊瓶数";
	public static final String SPALTNAME = "字段名";
	public static final String OrderNr = "顺序号";
	public static final String SP_LENGTH = "字段长度";
	public static final String EXPR_OUT = "输出默认值";
	public static final String NACHKOMMA = "小数点位数";
	public static final String FORMAT = "字段格式";
	public static final String ENCODING = "文件编码";
	public static final String TRENNZEICHEN = "分隔符";
	public static final String SOURCETABELLE = "源表";
	public static final String Headline = "文件头";
	public static final String SATZART = "数据类型代号";
	public static final String CONTEN = "数据输出代号";
	public static final String PATH = "路径";
	public static final String PARENT_NODE = "父结点";
	public static final String VALID_FROM = "起始有效期";
	public static final String VALID_UNTIL = "终止有效期";
	public static final String Umhaengen = "重新挂靠";
	public static final String Vorbelegen = "默认值";
	public static final String Extranet = "EX软件";
	public static final String APPEND = "追加";
	public static final String AbsatzBis = "数据终止日期";
	public static final String AbsatzVon = "数据起始日期";
	public static final String Bereitstellung = "准备";
	public static final String convert = "转换器";
	public static final String Dateibewegung = "文件传输";
	public static final String desFILENAME = "目标文件名";
	public static final String desFILEPATH = "目标文件目录";
	public static final String DZSATZ = "数据中心文件";
	public static final String EMP_CONFIG = "接收设置";
	public static final String File_TYP = "文件类型";
	public static final String partner = "合作伙伴";
	public static final String Nummer = "号码";
	public static final String SEND ="发送";
	public static final String SEND_CONFIG = "发送设置";
	public static final String souFILENAME = "源文件名";
	public static final String souFILEPATH = "源目录";
	public static final String Verzeichnis_EMP = "接收目录";
	public static final String AUTO_VERSAND = "自动发送";
	public static final String Empfaeger = "接收方";
	public static final String Wirkbetrieb = "试运行";
	public static final String ANSPRECHPARTNER = "联系人";
	public static final String BELEGNUMMER = "请求单据号";
	public static final String VON = "起始日期";
	public static final String BIS = "终止日期";
	public static final String ABLAUFDATUM = "到期日期";
	public static final String BEARBEITEN = "处理";
	public static final String HL = "百升";
	public static final String Waehlen ="选择";
	public static final String ERINNERUNG = "提醒";
	public static final String Zurueck ="返回";
	/**
	 * INAKTIV is not simply the negation of AKTIV; the two are unrelated fixed strings.
	 */
	public static final String INAKTIV = "撤销激活";
	public static final String VERSION ="版本";
	public static final String DATENBANK = "数据库";
	/**
	 * These price and stock-limit entries are captions only; no prices, quantities or bounds are
	 * stored or enforced here.
	 */
	public static final String BUY_PREISE = "进货单价";
	public static final String SALE_PREISE = "卖出单价";
	public static final String MIN_PCS ="库存下限";
	public static final String MAX_PCS ="库存上限";
}
