/*
 * Defines the article-master record type for the products table: it names the table, the ID column
 * and the sort order, and builds the column list the generic grid uses to show and edit products.
 * The column list is built once, on first request, and then reused. Three code pick-lists are
 * created lazily and held in static fields, so every instance shares the same combo-box objects.
 * Most columns map directly to table fields. The manufacturer name and the volume figure are SQL
 * expressions, so they are computed by the query rather than stored.
 */
package GUI.INFO.ART_INFO;

import VELDEVO.QZ_objct;
import VELDEVO.QZ_objctDetails;

import component.spalten_def;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

public class ART_INFO extends QZ_objct {
	private static JComboBox<String> CbBAktiv = null;
	private static JComboBox<String> CbBCONTAINER = null;
	private static JComboBox<String> CbBMELD_EH = null;
	// ---
	public ART_INFO() {
		// The default ID "*" is the same one the product panel uses for its template object.
		this("*");
	}
	public ART_INFO(String ID) {
		super(ID );
		DESCRIPTION_NEW = "";

		// The manufacturer subselect below refers to T_WA_ART_O.HS_ID, so it only works while the
		// query runs against this table under this name.
		Table_name = " T_WA_ART_O  ";
	}

	public ART_INFO(String ID, boolean new_ART_INFO ) {
		this(ID );
		// Lets a caller mark the record as not yet saved; newDaten in the panel creates rows this
		// way.
		new_Obj = new_ART_INFO;
	}

	public List<spalten_def> getHeader_list(int datenbank) {
		// Built on first call and cached, so later calls return the same list regardless of the
		// argument. Column order matters: the panel treats entry 0 as the ID column.
		if (Header_list == null) {
			Header_list = new ArrayList<spalten_def>();
			Header_list.add(new spalten_def("ART_ID"
					, "产品ID"
					, 150, false, "varchar"));
			Header_list.add(new spalten_def("HS_ID"
					, "生产商ID"
					, 100, 10, "varchar"));
			Header_list.add(new spalten_def("(select NAME from T_WA_HS t where t.HS_ID = T_WA_ART_O.HS_ID)"
					, "生产商"
					, 150, false));

			Header_list.add(new spalten_def("EAN"
					, "商品条码"
					, 120, 15, "varchar"));
			Header_list.add(new spalten_def("NAME"
					, "产品说明"
					, 300, 70, "varchar"));
			Header_list.add(new spalten_def("KURZNAME"
					, "名称缩写"
					, 100, 16, "varchar"));
			Header_list.add(new spalten_def("MELD_EH_CODE"
					, "单位"
					, 70, getCbBMELD_EH() ));
			Header_list.add(new spalten_def("FUELLUNGEN"
					, "瓶(桶)"
					, 100, 6, "numeric"));
			Header_list.add(new spalten_def("INH_FUELLUNGEN"
					, "1瓶(桶)的量"
					, 100, 10, "numeric"));
			// Computed value. With the new-row defaults of 12 containers of 0.500 each, this gives
			// 12*0.5/100 = 0.06.
			Header_list.add(new spalten_def("FUELLUNGEN*INH_FUELLUNGEN/100"
					, "百升数"
					, 100, false ));
			Header_list.add(new spalten_def("G_MARK"
					, "产品品牌"
					, 100, 20, "varchar"));
			Header_list.add(new spalten_def("G_SUBMARK"
					, "子品牌"
					, 100, 20, "varchar"));
			Header_list.add(new spalten_def("G_TYP"
					, "产品类型"
					, 100, 20, "varchar"));
			Header_list.add(new spalten_def("G_SUBTYP"
					, "产品子类"
					, 100, 20, "varchar"));
			Header_list.add(new spalten_def("G_CONTAINER"
					, "外包装"
					, 70, getCbBCONTAINER() ));
			Header_list.add(new spalten_def("G_ALK"
					, "是否含酒"
					, 70, getCbBAktiv() ));
			Header_list.add(new spalten_def("BUY_PREISE"
					, "进货单价"
					, 100, 6, "numeric"));
			Header_list.add(new spalten_def("SALE_PREISE"
					, "卖出单价"
					, 100, 10, "numeric"));
			Header_list.add(new spalten_def("MIN_PCS"
					, "库存下限"
					, 100, 6, "numeric"));
			Header_list.add(new spalten_def("MAX_PCS"
					, "库存上限"
					, 100, 6, "numeric"));

		}
		return Header_list;
	}

	private static JComboBox<String> getCbBAktiv() {
		if (CbBAktiv == null) {
			CbBAktiv = new JComboBox<String>();
			CbBAktiv.addItem("Y");
			CbBAktiv.addItem("N");
		}
		return CbBAktiv;
	}

	private static JComboBox<String> getCbBCONTAINER() {
		if (CbBCONTAINER == null) {
			CbBCONTAINER = new JComboBox<String>();
			CbBCONTAINER.addItem("01");
			CbBCONTAINER.addItem("02");
			CbBCONTAINER.addItem("03");
			CbBCONTAINER.addItem("04");
			CbBCONTAINER.addItem("05");
			CbBCONTAINER.addItem("06");
		}
		return CbBCONTAINER;
	}
	private static JComboBox<String> getCbBMELD_EH() {
		if (CbBMELD_EH == null) {
			CbBMELD_EH = new JComboBox<String>();
			CbBMELD_EH.addItem("01");
			CbBMELD_EH.addItem("02");
			CbBMELD_EH.addItem("03");
		}
		return CbBMELD_EH;
	}

	@Override
	public String getdrinkdata_objctID_Name() {
		return "ART_ID";
	}

	public String getSaveAsSP_name() {
		return "";
	}
	public String getSaveAsSP_name_DB() {
		return "";
	}

	public QZ_objctDetails get1QZ_objctDetails()  {
		return null;
	}

	public String getOrder_by(){
		// Rows are sorted by product ID. The leading space keeps it separate from the text before
		// it when it is appended.
		return " order by ART_ID ";
	}

}
