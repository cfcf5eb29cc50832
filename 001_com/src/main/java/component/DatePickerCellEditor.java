package component;

import java.text.DateFormat;
import java.util.Date;

/**
 * Date editor of the grids' date columns. The picked date is handed back as a java.sql.Date,
 * whose text is the yyyy-MM-dd that spalten_def.getValueString writes into the SQL.
 */
public class DatePickerCellEditor extends org.jdesktop.swingx.table.DatePickerCellEditor {
	private static final long serialVersionUID = 1L;

	public DatePickerCellEditor(DateFormat dateFormat) {
		super(dateFormat);
	}

	@Override
	public Date getCellEditorValue() {
		Date date = super.getCellEditorValue();
		return date == null ? null : new java.sql.Date(date.getTime());
	}
}
