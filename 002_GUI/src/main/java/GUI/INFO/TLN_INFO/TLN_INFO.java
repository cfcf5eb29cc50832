/*
 * Describes the record type behind the company-information screen: it points the shared QZ_objct
 * machinery at table T_WA_TLN and supplies the ordered column definitions that its views are built
 * from. TLN_INFO_pln creates one with ID "*" and reads its header list. The remaining overrides
 * return empty strings or null, so this type has no save-as name, no ordering clause and no detail
 * record.
 */
package GUI.INFO.TLN_INFO;

import VELDEVO.QZ_objct;
import VELDEVO.QZ_objctDetails;

import ObneRia.ObneRia_2;

import component.spalten_def;

import java.util.ArrayList;
import java.util.List;

public class TLN_INFO extends QZ_objct{

	/**
	 * The no-argument form delegates with ID "*", the same value TLN_INFO_pln passes explicitly.
	 */
	public TLN_INFO(){
		this("*");
	}
	
	public TLN_INFO(String ID) {
		super(ID);
		Table_name=" T_WA_TLN  ";
	}

	/**
	 * Builds the list once per instance and returns the cached list afterwards, so
	 * ObneRia_2.getYSPORT() is consulted only on the first call for a given object.
	 */
	public List<spalten_def> getHeader_list(int datenbank) {

		if (Header_list == null) {
			Header_list = new ArrayList<spalten_def>();

			Header_list.add(new spalten_def("TLN_INFO", "企业信息", 100, false, "varchar"));
			// When the flag is on, YS_ID becomes the second column and every later column moves
			// back by one position.
			if(ObneRia_2.getYSPORT()) {
				Header_list.add(new spalten_def("YS_ID", "饮数地址ID", 100, 10, "varchar"));
			}

			Header_list.add(new spalten_def("NAME_1", "名称_1", 200, 60, "varchar"));
			Header_list.add(new spalten_def("NAME_2", "名称_2", 200, 60, "varchar"));
			Header_list.add(new spalten_def("KURZNAME", "名称缩写", 100, 16, "varchar"));
			Header_list.add(new spalten_def("VSCHIENE", "上级单位", 100, 20, "varchar"));
			Header_list.add(new spalten_def("Province", "省", 60, 60, "varchar"));
			Header_list.add(new spalten_def("Region", "城市", 60, 60, "varchar"));
			Header_list.add(new spalten_def("District", "县或区", 60, 60, "varchar"));
			Header_list.add(new spalten_def("Village_town", "乡镇街道", 60, 60, "varchar"));
			Header_list.add(new spalten_def("STRASSE_1", "道路_1", 200, 60, "varchar"));
			Header_list.add(new spalten_def("STRASSE_2", "道路_2", 200, 60, "varchar"));
			Header_list.add(new spalten_def("PLZ", "邮编", 60, 15, "varchar"));
			Header_list.add(new spalten_def("TEL_1", "电话号_1", 100, 20, "varchar"));
			Header_list.add(new spalten_def("TEL_2", "电话号_2", 100, 20, "varchar"));
			Header_list.add(new spalten_def("TELEFAX", "传真号", 100, 20, "varchar"));
			Header_list.add(new spalten_def("EMAIL", "电子邮件", 100, 50, "varchar"));
			Header_list.add(new spalten_def("URL", "网页连接", 100, 50, "varchar"));
			Header_list.add(new spalten_def("USTID", "税号", 100, 20, "varchar"));
			Header_list.add(new spalten_def("ILN", "企业编号", 130, 13, "varchar"));
		}
		return Header_list;
	}

	@Override
	public String getdrinkdata_objctID_Name() {
		return "TLN_INFO";
	}

	public String getSaveAsSP_name() {
		return "";
	}

	public String getSaveAsSP_name_DB() {
		return "";
	}

	public QZ_objctDetails get1QZ_objctDetails() {
		return null;
	}

	public String getOrder_by() {
		return "";

	}
}
