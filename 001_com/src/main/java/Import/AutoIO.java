package Import;

import Datenbank.Action;
import Datenbank.DatabaseConnect;

import com.util.FileProperties;
import com.util.Msg;
import com.util.MsgChannel;
import com.util.TcFiles;

import java.io.File;
import java.io.FileFilter;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import universal.public_funktion;

public class AutoIO {

	public static final int FMT_ID = 0, FMT_DESC = 1, FMT_CR_USR = 2,
			FMT_CR_TLN = 3;

	private static MsgChannel msg = null;

	private static DatabaseConnect gc = null;

	private String masterInputDir = null;

	private static Vector<ImportDefinition> ImportDs = null;

	public AutoIO() {
	}

	public AutoIO(MsgChannel msgs, DatabaseConnect gcc) {
		msg = msgs;
		gc = gcc;

	}

	public AutoIO(MsgChannel msgs) {
		msg = msgs;

		this.masterInputDir = GdtGlobal.srvAutoInDir;

		ImportDs = new Vector<ImportDefinition>();

		try {
			gc = GdtGlobal.getDatabaseConnect();
			readFormats();

			// lege für jedes Format ein Verzeichnis an
			for (int i = 0; i < ImportDs.size(); i++) {
				ImportDefinition format = ImportDs.elementAt(i);
				String formatDir = formatDirectory(format.getPATH());
				TcFiles.asureDirOfFile(formatDir + "\\dummy.dat");

			}
			msg.write("auto read directories (" + ImportDs.size()
					+ " formats) in '" + masterInputDir + "' ggf. erzeugt");
			String skipDir = FileUtil.autoRegisteredSkipDir();
			TcFiles.asureDirOfFile(skipDir + "\\dummy.dat");

			msg.write("auto read skip-directory '" + skipDir + "' ggf. erzeugt");

		} catch (Exception ex) {
			msg.exception(ex);
		}

	} // constructor

	public void readFormats() {

		String command = "Select ID from  TT_IMPORTDEFINITION ";
		ResultSet RS = gc.executeQuery(command);
		if (RS == null)
			return;
		try {
			while (RS.next()) {
				ImportDs.add(new ImportDefinition(gc, RS.getString("ID")));
			}

		} catch (SQLException e) {

			msg.write(e.getMessage());
			msg.write("Fehler bei ImportDefinition lesen.");
			msg.exception(e);

		}
		if (RS != null) {

			try {
				RS.getStatement().close();
				RS.close();
			} catch (SQLException e) {
			}
			RS = null;

		}
	}

	/**
	 * Relative Pfade werden unter dem Eingangsverzeichnis (masterInputDir)
	 * angelegt, absolute Pfade bleiben unverändert.
	 */
	public String formatDirectory(String PATH) {

		String FilePath = PATH;
		if (!PATH.contains(":")) {
			if (masterInputDir.contains(":") || masterInputDir.startsWith(".")) {
				FilePath = masterInputDir + "\\" + PATH;

			}
		}

		return FilePath;

	} // formatDirectory

	public long getFileActionToRead() {

		long actionId = -1;
		try {
			String stringAction = gc
					.GetQueryString("select Min( FILE_ACTION )"
							+ " from T_IO_FILE_1_CACHE");

			if (stringAction != null)
				actionId = new Long(stringAction).longValue();
		} catch (Exception ex) {
			msg.exception(ex);
		}
		return actionId;

	} // getFileActionToRead( )

	/** Queue einlesen triggern - Aktions-aus-File gezogen > 0 */
	public boolean nextFileIntoQueue() {

		// freies File aus der Datei-Cache ziehen
		long nextFileActionId = getFileActionToRead();
		String readPrio = "PRIO_10";
		String readLaunch = "LAUNCH_10";

		if (nextFileActionId > 0) {
			if (!isRWJobScheduled(readLaunch)) {

				int anzahl = 0;
				try {
					String stmt = "select count(*) as anzahl "
							+ " from T_IO_FILE_1_CACHE FC,T_IO_FILE F, TT_IMPORTDEFINITION IMP "
							+ " where FC.FILE_ACTION = F.FILE_ACTION  "
							+ " and   F.FMT_ID = IMP.ID  "
							+ " and   IMP.ZIELTABELLE = 'T_ADR_O'";

					anzahl = gc.GetQueryCount(stmt);
				} catch (Exception e) {
					msg.write(e.getMessage());
					e.printStackTrace();
				}

				// queue einlesen triggern
				putIntoQueue(nextFileActionId, false, readPrio, readLaunch, ExRequest.USR_ID_ADMIN);

				if (anzahl == 1) {

					return true;

				}
				return false;
			} else {
				msg.write("RW jobs detected in queue => no scheduling");

			}

		}
		return false;
	} // nextFileIntoQueue( )

	public static void putIntoQueue(long fileActionId, boolean isRedo,
			String readPrio, String readLaunch, String USR_ID ) {
		msg.write("Scheduling Job in queue with File Action = '" + fileActionId
				+ "'");

		// EinleseAction hinterlegen ...
		ExRequest request = new Request_READ(fileActionId, isRedo);
		request.setQueued(true); // read into queue

		request.setPriority(readPrio);
		request.setLaunch(readLaunch);
		request.setUserId(USR_ID);
		// ... und einstellen
		Action queueAction = Schedule.addRequest(request);

		// Status aufs File schreiben
		try {
			fillFileAttrTableCommitted(fileActionId, "QUEUE", queueAction
					.getId());
		} catch (Exception ex) {
			if (msg != null)
				msg.exception(ex);
		}
	} // putIntoQueue( )


	// ==============================================================================================
	//   setFioStatus()   <= update T_IO_FILE
	// ==============================================================================================
	/** statusAusgangsFile ändern */
	public static void setFioStatus(long fileActionId, String status)
			throws Exception {
		String SQL_update = "update T_IO_FILE set FIO_STATUS = '" + status
				+ "' where FILE_ACTION =  " + fileActionId;

		gc.execute(SQL_update);

	} // setFiostatus

	/**
	 * Verzeichnis lesen, wenn hier eine Datei vorhanden besteht Zuordnung zum
	 * Transporternehmen. Eine Aktion erzeugen, das File umbenennen und
	 * registrieren. Eintrag zum Queue Einlesestapel vomehen.
	 */
	public void processInputDirs() {

		// prüfe alle Format-Defs, ob durch Autodetect Files reingelegt wurden
		for (int i = 0; i < ImportDs.size(); i++) {

			ImportDefinition importd = ImportDs.elementAt(i);

			if (importd.isAUTO()) {

				// read Files in Directory
				Vector<FileProperties> files = new Vector<FileProperties>();

				String formatDir = formatDirectory(importd.getPATH());
				File dir = new File(formatDir);

				if (dir.exists()) {

					// Liste aller Files in diesem Verzeichnis
					File[] file = dir.listFiles(new FileFilter() {
						@Override
						public boolean accept(File file) {
							return true;
						}
					});

					for (int k = 0; k < file.length; k++) { // alle Files

						// nicht die Dirs bearbeiten
						if (!file[k].isDirectory()) {

							FileProperties fp = new FileProperties(file[k]);
							fp.investigate(); // Größe des files

							files.add(fp);
						}

					} // for files
				} // if directoryexist

				// each File
				for (int j = 0; j < files.size(); j++) {

					FileProperties fp = files.elementAt(j);
					String pureFileName = fp.getName();
					String srcFile = formatDir + "\\" + pureFileName;

					msg.write("lese Datei '" + pureFileName
							+ "' in Directory '" + formatDir + "'");

					try {
						String tlnID = importd.getTlnIDfromFile(srcFile);
						if (tlnID == null)
							tlnID = "0000000000";

						// neue Aktion anlegen
						Action autoReadAction = new Action(gc);

						String info = "Auto detected File "
								+ "''"
								+ pureFileName
								+ "'' for format ''"
								+ importd.getName() + "'' ";

						if (tlnID.equals("0000000000")) { // es wurde kein TLn
															// erkannt
							autoReadAction.createAction("IO_IN_FILE",
									ExRequest.USR_ID_ADMIN, info);
						} else {
							autoReadAction.createAction("IO_IN_FILE", -1L,
									tlnID, 0, ExRequest.USR_ID_ADMIN, info);
						}
						// File umbenennen mit markierendem Ortszusatz
						String tgtFile = FileUtil
								.autoRegisteredFilepath(tlnID, autoReadAction
										.getId(), pureFileName);
						FileUtil.renameFile(srcFile, tgtFile, msg);

						// neue File-Gruppe anlegen
						try {
							fillFileTableCommitted(autoReadAction.getId(), importd
									.getID(), tlnID, fp);
						} catch (Exception e) {
							// Datei wieder ins Eingangsverzeichnis zurücklegen
							FileUtil.renameFile(tgtFile, srcFile, msg);
							throw e;
						}

						// neuen File und die Aktion in Cache aufnehmen
						fillFileAttrTableCommitted(autoReadAction.getId(),
								"AUTO", autoReadAction.getId());

					} catch (Exception ex) {
						msg.exception(ex);
					}

				} // for files

			} // if auto

		} // for ImportDs

	} // processInputDirs

	/** neue File-Gruppe anlegen */
	public void fillFileTableCommitted(long readAction, String fmtID,
			String tlnID, FileProperties fp) throws Exception {
		// T_IO_FILE

		DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM,
				Locale.GERMAN);
		df.setLenient(true);
		String DatumFormat = "DD.MM.YYYY";
		String date = df.format(new Date(fp.getlastModified()));
		date = "CONVERT(date, '" + date + "', "
				+ public_funktion.getDatumFormat_zahl(DatumFormat) + ")";
		String fileName = fp.getName();

		try {
			// Hochkommas in Dateiname und TLN-ID für SQL verdoppeln
			gc
					.execute("INSERT INTO T_IO_FILE ( FILE_ACTION, "
							+ "FILE_NAME, FILE_SIZE, TLN_ID, FMT_ID, FILE_DATE ) "
							+ "VALUES( " + readAction + ", '" + fileName.replace("'", "''") + "'"
							+ ", " + fp.getSize() + ", '" + tlnID.replace("'", "''") + "'"
							+ ", " + fmtID + ", " + date + " " + ")");

			gc.commit();
		} catch (Exception ex) {
			Msg.exception(ex);
			gc.rollback();
			throw ex;
		}
	} // fillFileTableCommitted

	/**
	 * Datei-Statistik melden vor Pro Input Datei einen Eintrag Name, Aktion,
	 * Größe u.ä.
	 */
	private static void fillFileAttrTableCommitted(long fileAction,
			String newFioStatus, long logAction) throws Exception {

		fillFileAttrTableCommitted(fileAction, newFioStatus, logAction, -1);

	}

	/**
	 * T_IO_FILE_1_CACHE und T_IO_FILE_ATTR
	 * 
	 * @param fileAction
	 *            File_Action
	 * @param newFioStatus
	 *            File_status
	 * @param logAction
	 *            ACTION
	 * @param prntAction
	 *            parrent_Action
	 * @throws Exception
	 */
	public static void fillFileAttrTableCommitted(long fileAction,
			String newFioStatus, long logAction, long prntAction)
			throws Exception {

		try {
			// T_IO_FILE_1_CACHE

			String fileActionFld = "FILE_ACTION";
			// stmts speichert read as array auftrag
			Vector<String> stmts = new Vector<String>();

			// dependent on status eiter schreibe oder lösche einen Cache
			// Eintrag
			if (newFioStatus.equalsIgnoreCase("auto")) { // ergänzen

				stmts.add("insert into T_IO_FILE_1_CACHE ( " + fileActionFld
						+ " ) " + "values( " + fileAction + " )");
			} else {
				stmts.add("delete from T_IO_FILE_1_CACHE " + "where "
						+ fileActionFld + " = " + fileAction);
			}

			// T_IO_FILE_ATTR
			stmts.add("INSERT INTO T_IO_FILE_ATTR( FILE_ACTION, ACTION"
					+ (prntAction > 0 ? ", PRNT_ACTION" : "") + ")"
					+ "       VALUES( " + fileAction + ", " + logAction
					+ (prntAction > 0 ? (", " + prntAction) : "") + ")");

			gc.execute(stmts);

			// das Übertragen eines Files steuern.
			if (newFioStatus != null) {
				setFioStatus(fileAction, newFioStatus);
			}
			gc.commit();
		} catch (SQLException ex) {
			Msg.exception(ex);
			gc.rollback();
			throw ex;
		}

	} // fillFileAttrTableCommitted

	/**
	 * @param readLaunch
	 *            String
	 * @return boolean true . Ein RW job in der Queue Schlange
	 */
	public boolean isRWJobScheduled(String readLaunch) {

		// prüfe, ob Scan & Read in der Queue ihre aufträge noch nicht
		// abgeabeitet haben
		boolean result = true;
		try {
			String readCmd = ExRequest.commandName(10);
			String writeCmd = ExRequest.commandName(12);
			String where = " STATUS in ( 'RUNNING', 'WAITING' )"
					+ "    and (    substring( NAME,1," + readCmd.length()
					+ ")" + " = '" + readCmd + "'" + "          or substring( NAME,1,"
					+ writeCmd.length() + ")" + " = '" + writeCmd + "' )" +
					// gleiche launchTime
					"   and (    LAUNCH_TIME = '" + readLaunch + "' )";

			String SQL = "select count(1) from T_QUEUE where " + where;

			result = !(gc.GetQueryCount(SQL) <= 0);

		} catch (Exception ex) {
			msg.exception(ex);
		}

		return result;

	} // isRWJobScheduled

} // AutoIO
