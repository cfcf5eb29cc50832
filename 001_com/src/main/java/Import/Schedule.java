/*
 * Runs a database-backed job queue in T_Queue together with a set of Swing timers that drive
 * periodic server work. startUpSrv fills the label maps and, on a queue server, calls
 * startQueueServer, which purges old queue and import rows, turns RUNNING entries back to WAITING
 * and starts timers for queue execution, file input, time-windowed output, partner address
 * matching and automatic shutdown. Requests enter through addRequest, which stores the serialized
 * ExRequest under a new action id with status WAITING. The queue timer picks the best waiting
 * entry for the current night or weekend window, deserializes and executes it, and records
 * RUNNING, FINISHED or ERROR. Each timer does its main work inside synchronized(ExRequest.class),
 * and all methods share the static prepared statements, counters and timers.
 */
package Import;

import Datenbank.Action;
import Datenbank.DatabaseConnect;

import com.util.Format;
import com.util.MsgChannel;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.swing.Timer;

public class Schedule {

	/**
	 * Set by startInin so the label maps are filled only on the first call.
	 */
	private static boolean initialized = false;
	/**
	 * Set at the end of startUpSrv, even after a failed start, so later calls do nothing.
	 */
	private static boolean ini_server = false;

	private static MsgChannel msg = null;

	public final static String STATUS_WAITING = "WAITING";
	public final static String STATUS_RUNNING = "RUNNING";
	public final static String STATUS_FINISHED = "FINISHED";
	public final static String STATUS_ERROR = "ERROR";

	public final static String LAUNCH_ONLINE = "LAUNCH_00";
	public final static String LAUNCH_NOW = "LAUNCH_10";
	public final static String LAUNCH_NIGHT = "LAUNCH_20";
	public final static String LAUNCH_WEEKEND = "LAUNCH_30";
	public final static String LAUNCH_SUSPEND = "LAUNCH_40"; // nie ausfuehren
	public final static String LAUNCH_NOT = "LAUNCH_NOT"; // nie ausfuehren

	public final static String PRIO_DEFAULT = "PRIO_10";
	public final static String LAUNCH_DEFAULT = "LAUNCH_30";

	private static java.sql.PreparedStatement insQueueStmt = null;

	private static java.sql.PreparedStatement QueueStmt = null;

	/**
	 * Number of queue ticks that getActualQueueEntry still skips. startUpSrv sets it to 1 and
	 * addRequest resets it to 0, so a request added right after start-up is not held back by the
	 * skip.
	 */
	public static int skipQueueExecCnt = 0;

	private static javax.swing.Timer executeEntry = null;

	private static javax.swing.Timer executeAutoIO = null;

	private static javax.swing.Timer autoShutdown = null;

	private static javax.swing.Timer autoIoOut = null;
	
	// 合作商
	private static javax.swing.Timer autotlnAbgl = null;
	
	/**
	 * Run guard for partner address matching: 0 allows a run, and a positive value counts minutes
	 * since the last run. runTln_abgl resets it to 0 whenever the time is outside the window.
	 */
	private static int mc_tlnAbgl_count = 0;

	/**
	 * Display labels keyed by priority code and, in Startzeit, by launch code. LAUNCH_NOT has no
	 * label.
	 */
	public static HashMap<String, String> Prioritaet = new HashMap<String, String>();
	public static HashMap<String, String> Startzeit = new HashMap<String, String>();

	public static void startInin() {
		if (!Schedule.initialized) {
			Schedule.Prioritaet.put(Schedule.PRIO_DEFAULT, "慢");
			Schedule.Prioritaet.put("PRIO_20", "中");
			Schedule.Prioritaet.put("PRIO_30", "快");
			Schedule.Startzeit.put(Schedule.LAUNCH_ONLINE, "在线");
			Schedule.Startzeit.put(Schedule.LAUNCH_NOW, "立刻");
			Schedule.Startzeit.put(Schedule.LAUNCH_NIGHT, "夜晚");
			Schedule.Startzeit.put(Schedule.LAUNCH_WEEKEND, "周末");
			Schedule.Startzeit.put(Schedule.LAUNCH_SUSPEND, "暂停");
		}
		Schedule.initialized = true;
	}

	/**
	 * Takes the channel from GdtGlobal on first use and hands it to DatabaseConnect. The nested
	 * msg() call returns at once because the field is already set.
	 */
	private static MsgChannel msg() {
		if (Schedule.msg == null) {
			Schedule.msg = GdtGlobal.msgSrv;
			DatabaseConnect.setMsgChannel(msg());
		}
		return Schedule.msg;
	}

	/**
	 * Prepared once and reused by every insert, so callers must clear its parameters after
	 * executing. The placeholders are, in order, POST, PRIORITY, LAUNCH_TIME, NAME, the serialized
	 * REQUEST and STATUS.
	 */
	private static java.sql.PreparedStatement insQueueStmt() {
		if (Schedule.insQueueStmt == null) {
			String sql =

			" insert into T_Queue"
					+ "(                                              "
					+ "  POST                  "
					+ " ,PRIORITY              "
					+ " ,LAUNCH_TIME           "
					+ " ,NAME                  "
					+ " ,REQUEST               "

					+ " ,STATUS                "
					+ ")  Values("
					+ " ?,"
					+ " ?,"
					+ " ?,"
					+ " ?,"
					+ " ?,"

					+ " ? )";

			Schedule.insQueueStmt = GdtGlobal.getDatabaseConnect()
					.prepareStatement(sql);
		}
		return Schedule.insQueueStmt;
	}

	/**
	 * The column order matters: retrieveRequest reads the serialized request as column 5.
	 */
	private static java.sql.PreparedStatement QueueStmt() {
		if (Schedule.QueueStmt == null) {
			String sql =

			" select  "
					+ "    POST                  "
					+ "   ,PRIORITY              "
					+ "   ,LAUNCH_TIME           "
					+ "   ,NAME                  "
					+ "   ,REQUEST               "

					+ "   ,STATUS                "
					+ "from T_Queue          "
					+ "where POST = ?       "
			;

			Schedule.QueueStmt = GdtGlobal.getDatabaseConnect()
					.prepareStatement(sql);
		}
		return Schedule.QueueStmt;
	}

	public static void startUpSrv() // static, once _after_ modul-load, start
	// timer
	{
		// Fills the label maps before any timer can start.
		Schedule.startInin();

		// -----------------------------------------ini GdtServer
		if (!ini_server) {
			// skip the first queue tick after start-up
			skipQueueExecCnt = 1;

			Schedule.msg().start(GdtGlobal.Modul_NAME + "初始化 ");

			try {
				// -----------------------------------------Queue Server
				// Start
				Schedule.msg().write("建立任务队列");

				// A server that is not a queue server starts no timer at all and only logs that
				// fact.
				if (GdtGlobal.isQueueServer)
					Schedule.startQueueServer();
				else {
					Schedule.msg().write("NO Queue Execution");
					Schedule.msg().write("NO Auto IO Import");
					Schedule.msg().write("No Auto IO Export");
				}

			} catch (Exception ex) {
				// Any failure in startQueueServer is only logged, and the server is still marked
				// as initialized.
				Schedule.msg().exception(ex);
			}

			ini_server = true;

			Schedule.msg().stop(); // stop startUpSrv()
		}
	}

	public static void startQueueServer() throws Exception {
		// Both purges run before any timer starts, so the first tick already sees the cleaned
		// tables.
		initQueueTable();

		initImportIOTable();

		// A queueSec of 0 or less disables both the queue timer and the reset of RUNNING rows.
		boolean executeQueueRequests = GdtGlobal.queueSec > 0;
		if (executeQueueRequests) {
			// Entries left RUNNING by an interrupted run would never be chosen again, because
			// getActualQueueEntry selects only WAITING rows.
			GdtGlobal
					.getDatabaseConnect()
					.execute(
							" Update T_Queue "
									+ "   set "
									+ "  STATUS = 'WAITING' "
									+ "    where STATUS = 'RUNNING' "
							);

			Schedule.msg().write("刷新任务队列表，让运行状态的任务改为等待状态。");

			Schedule.executeEntry = Schedule.makeQueueTimer();
			Schedule.executeEntry.start();
			Schedule.msg().write("启动任务队列时钟触发器 (Tick: " + GdtGlobal.queueSec + " s)");
		} else {
			Schedule.msg().write("不启动任务队列");
		}

		// -----------------------------------------IO Extern
		// Start
		if (GdtGlobal.ioCheckSec > 0 && GdtGlobal.autoRead) {
			Schedule.executeAutoIO = Schedule.makeAutoIOTimer();
			Schedule.executeAutoIO.start();
			Schedule.msg().write("启动文件输入时钟触发器 (Tick: " + GdtGlobal.ioCheckSec + " s)");
		} else {
			Schedule.msg().write("不启动文件输入");
		}

		// -----------------------------------------IO Extern
		// Start
		autoIoOutTimes = GdtGlobal.autoIoOuttimes;
		if (!autoIoOutTimes.trim().equalsIgnoreCase(""))
		{
			Schedule.autoIoOut = Schedule.makeAutoIoOutTimer();
			Schedule.autoIoOut.start();
			Schedule.msg().write("启动文件输出时钟触发器 (Times: " + autoIoOutTimes + ")");
		} else {
			Schedule.msg().write("不启动文件输出 => skipped");
		}

		//合作商复制地址关联定时器
		mc_tlnAbgl_time = GdtGlobal.mc_tlnAbgl_time;
		if (mc_tlnAbgl_time != null && mc_tlnAbgl_time.trim().length() > 0) {
			autotlnAbgl = Schedule.makeAuto_MC_tlnAbgl_Timer();
			autotlnAbgl.start();
			Schedule.msg().write("启动合作商复制地址关联时钟触发器 (Times: " + mc_tlnAbgl_time + ")");
		}
		// ----------------------------------------- Start Schedule
		// for automatic shutdown.
		if (GdtGlobal.autoshutdown) {
			// The window has the form "begin-end" in HH:mm and is handled by
			// makeAutoShutdownTimer.
			Schedule.shutdownTime = GdtGlobal.shutdowntime;
			if (Schedule.shutdownTime != null && Schedule.shutdownTime.length() > 0) {
				Schedule.autoShutdown = Schedule.makeAutoShutdownTimer(Schedule.shutdownTime);
				Schedule.autoShutdown.start();
				Schedule.msg().write("自动关闭时间是 " + Schedule.shutdownTime);
			} else {
				Schedule.msg().write("自动关闭功能没有启动。");
			}
		} else {
			Schedule.msg().write("自动关闭功能没有启动。");
		}

	}

	/**
	 * Counts rows with the request's queue name whose status is neither FINISHED nor ERROR, such
	 * as WAITING or RUNNING. Returns a message when there is at least one and null otherwise,
	 * including when the query fails. The statement is prepared and closed on each call.
	 */
	public static String getAlreadyInQueueMsg(ExRequest request) {
		String name = request.getNameForQueue();
		String command = ""
				+ " select count(1) "
				+ " from  T_QUEUE "
				+ " where NAME = ? "

				+ " and ("

				+ "    ( STATUS != ? ) "
				+ "    and ( STATUS != ? ) "

				+ " )";
		boolean isInQueue = false;
		java.sql.PreparedStatement countStmt = null;
		try {
			countStmt = GdtGlobal.getDatabaseConnect().prepareStatement(command);
			countStmt.setString(1, name);
			countStmt.setString(2, Schedule.STATUS_FINISHED);
			countStmt.setString(3, Schedule.STATUS_ERROR);
			ResultSet rsCount = countStmt.executeQuery();
			if (rsCount.next()) {
				isInQueue = rsCount.getLong(1) > 0;
			}
			rsCount.close();
		} catch (Exception ex) {
			Schedule.msg().exception(ex);
		} finally {
			if (countStmt != null) {
				try {
					countStmt.close();
				} catch (SQLException ignore) {
				}
			}
		}

		return isInQueue ? "任务'" + name + "'已经在队列中" : null;
	}

	/**
	 * Returns the new Action, or null when the name is already queued or the insert fails. The
	 * action id becomes the POST key, and the insert is committed on success and rolled back on
	 * failure.
	 */
	private static Action insertRequest(ExRequest request) {
		String name = request.getNameForQueue();

		String msg_text = "任务'" + name + "'将加入队列中";
		GdtGlobal.msgSrv.write(msg_text);

		boolean isInQueue = getAlreadyInQueueMsg(request) != null;

		Action action = null;

		if (isInQueue == false) {
			try {
				action = new Action(GdtGlobal.getDatabaseConnect());
				action.createAction("QUEUE", request.getACTION_GRP(),
						request.getUserId(), request.getAction_info());

				String priority = request.getPriority();
				String launch = request.getLaunch();
				// Set before serialization so that the stored object carries its own queue action
				// id.
				request.setQueueActionId(action.getId());
				java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
				java.io.ObjectOutputStream oos = new java.io.ObjectOutputStream(baos);
				oos.writeObject(request);
				byte[] obj = baos.toByteArray();
				java.io.ByteArrayInputStream bais = new java.io.ByteArrayInputStream(obj);

				Schedule.insQueueStmt().setLong(1, action.getId());
				Schedule.insQueueStmt().setString(2, priority);
				Schedule.insQueueStmt().setString(3, launch);
				Schedule.insQueueStmt().setString(4, name);
				// The request bytes go in as a binary stream whose length is the serialized size.
				Schedule.insQueueStmt().setBinaryStream(5, bais, baos.size());

				Schedule.insQueueStmt().setString(6, Schedule.STATUS_WAITING);

				Schedule.insQueueStmt().execute();
				// Cleared because the statement is shared across calls.
				Schedule.insQueueStmt().clearParameters();

				GdtGlobal.getDatabaseConnect().commit();

			} catch (Exception ex) {
				action = null;
				try {
					GdtGlobal.getDatabaseConnect().rollback();
				} catch (Exception ex2) {
					Schedule.msg().exception(ex2);
				}
				Schedule.msg().exception(ex);
			}
		}

		else {
			String msg_text2 = "任务'" + name + "'已加入队列中";
			GdtGlobal.msgSrv.write(msg_text2);
		}
		String msg_text3 = "加入任务队列结束";
		GdtGlobal.msgSrv.write(msg_text3);

		return action;
	}

	/**
	 * Resetting the skip counter lets the next queue tick process the new entry instead of
	 * skipping it.
	 */
	public static Action addRequest(ExRequest request) {
		Action postAction = Schedule.insertRequest(request);
		skipQueueExecCnt = 0;
		return postAction;
	}

	/**
	 * Returns the smallest ACTION id created within the last Days days, or "0" when there is none.
	 * Callers then delete rows below it. For example, with Days=30 and 5000 as the oldest recent
	 * id, rows with a POST or action below 5000 are removed.
	 */
	private static String getMinAction(int Days, DatabaseConnect dbCon) {
		String select = " select min(ACTION)"
				+ "   from TT_ACTION_GP"
				+ "   where  getdate() - " + Days + " < TIMESTAMP";

		String action = dbCon.GetQueryString(select);
		if (action == null || action.trim().length() == 0)
			action = "0"; // if no GPID

		return action;
	}

	/**
	 * Deletes FINISHED and ERROR queue rows older than the cutoff. It then deletes TT_ACTION_GP
	 * rows grouped under IO_AUTO_OUT actions that are newer than the cutoff, are not the latest
	 * such action and have no T_RW_LOG entry. Failures are logged and not rethrown.
	 */
	private static void initQueueTable() throws Exception {

		MsgChannel msg = GdtGlobal.msgSrv;
		DatabaseConnect dbCon = GdtGlobal.getDatabaseConnect();
		try {
			// Delete T_Queue After Setting Days remove Log History
			String action = getMinAction(GdtGlobal.queueRemoveDays, dbCon);

			String whereStatus = "( STATUS = '" + Schedule.STATUS_FINISHED
					+ "' )";
			whereStatus += " or ( STATUS = '" + Schedule.STATUS_ERROR
					+ "'    )";

			String stmt = "Delete from T_QUEUE "
					+ " where ( POST < " + action + " )"
					+ "   and ( " + whereStatus + " )";

			dbCon.execute(stmt);

			stmt = "delete from TT_ACTION_GP "
					+ " where ACTION_GRP in"
					+ " (select ACTION from TT_ACTION_GP GP "
					+ "   where  ACTION_CODE = 'IO_AUTO_OUT' "
					+ "   and  ACTION > " + action + " "
					+ "   and  ACTION < ( select max(ACTION) "
					+ " from TT_ACTION_GP where  ACTION_CODE = 'IO_AUTO_OUT' )"
					+ "   and not exists "
					+ " (select ACTION  "
					+ " from T_RW_LOG LG "
					+ " where LG.ACTION =  GP.ACTION "
					+ " ) "
					+ "   )   ";
			dbCon.execute(stmt);

			if (msg != null)
				msg.write("删除" + GdtGlobal.queueRemoveDays + "天前的旧任务记录(已经完成或错误记录) ");

		} catch (Exception ex) {
			msg.exception(ex);
		}

	}

	/**
	 * Deletes import bookkeeping rows older than ImportRemoveDays, first from T_IO_FILE_ATTR and
	 * T_IO_FILE. It then deletes from every check table listed in TT_IMPORTDEFINITION and from its
	 * "_D" companion, touching each table only if it exists.
	 */
	private static void initImportIOTable() throws Exception {

		MsgChannel msg = GdtGlobal.msgSrv;
		DatabaseConnect dbCon = GdtGlobal.getDatabaseConnect();
		try {
			String action = getMinAction(GdtGlobal.ImportRemoveDays, dbCon);

			String stmt = "Delete from T_IO_FILE_ATTR "
					+ " where ( FILE_ACTION < " + action + " ) ";

			dbCon.execute(stmt);

			stmt = "Delete from T_IO_FILE "
					+ " where ( FILE_ACTION < " + action + " ) ";

			dbCon.execute(stmt);

			if (msg != null)
				msg.write("将清理" + GdtGlobal.ImportRemoveDays + "天前的输入文件零时记录");

			// 根据导入表配置清理表数据
			// get Table name list

			List<String> Table_list = new ArrayList<String>();
			// All names are collected and the cursor closed before any delete runs on the same
			// connection.
			ResultSet rs = dbCon.executeQuery("select CHECKTABELLE from TT_IMPORTDEFINITION");
			try {
				while (rs.next()) {
					Table_list.add(rs.getString("CHECKTABELLE"));
				}
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			if (rs != null)
				try {
					rs.getStatement().close();
					rs.close();
				} catch (SQLException ignore) {
				}
			rs = null;

			for (int i = 0; i < Table_list.size(); i++) {
				String CHECKTABELLE = Table_list.get(i);

				stmt = "Delete from " + CHECKTABELLE + "_D "
						+ " where ( Action < " + action + " ) ";
				if (dbCon.Table_EXISTS(CHECKTABELLE + "_D"))
					dbCon.execute(stmt);

				stmt = "Delete from " + CHECKTABELLE + "    "
						+ " where ( Action < " + action + " ) ";

				if (dbCon.Table_EXISTS(CHECKTABELLE))
					dbCon.execute(stmt);

				if (msg != null)
					msg.write("清理" + CHECKTABELLE + "表");
			}
			// ------------------------------------------

			if (msg != null)
				msg.write("输入文件" + GdtGlobal.ImportRemoveDays + "天前的零时记录清理完毕");

		} catch (Exception ex) {
			msg.exception(ex);
		}

	}

	/**
	 * Returns the POST of the entry to run next, or 0 when this tick is skipped, nothing fits or
	 * the lookup fails. LAUNCH_NOW entries always qualify, LAUNCH_NIGHT and LAUNCH_WEEKEND entries
	 * only inside their windows, and LAUNCH_ONLINE or LAUNCH_SUSPEND entries never.
	 */
	private static long getActualQueueEntry() {
		long post = 0;
		if (skipQueueExecCnt > 0) {
			skipQueueExecCnt--;
			Schedule.msg().write("运行一次空任务(skip)");
		} else {
			try {
				Date now = new Date();
				String minute = new SimpleDateFormat("HH:mm").format(now);

				String night = GdtGlobal.night;

				// The night setting has the form "begin-end"; a missing part defaults to 00:00 or
				// 24:00.
				StringTokenizer nightTokens = new StringTokenizer(night, "-");
				String nightBegin = nightTokens.hasMoreTokens() ? nightTokens.nextToken() : "00:00";
				String nightEnd = nightTokens.hasMoreTokens() ? nightTokens.nextToken() : "24:00";
				String launchNight = Schedule.LAUNCH_NOT;
				// Zero-padded HH:mm strings sort like times. For "22:00-06:00" the begin is after
				// the end, so the wrapping branch applies: 23:15 and 05:00 count as night and
				// 12:00 does not. The wrapping branch leaves out both boundary minutes, while the
				// plain branch includes them.
				if (nightBegin.compareTo(nightEnd) <= 0) {
					if (nightBegin.compareTo(minute) <= 0 && minute.compareTo(nightEnd) <= 0) {
						launchNight = Schedule.LAUNCH_NIGHT;
					}
				} else {
					// night range wraps around midnight
					if (nightEnd.compareTo(minute) > 0 || minute.compareTo(nightBegin) > 0) {
						launchNight = Schedule.LAUNCH_NIGHT;
					}
				}

				String launchWeekend = Schedule.LAUNCH_NOT;
				// Builds a sortable key from the German weekday's first two letters and the time,
				// normalized so that Saturday 14:30 becomes "05.14:30".
				String dayOfWeek = normWeekend(new SimpleDateFormat(
						"EE", Locale.GERMAN).format(now).substring(0, 2) + new SimpleDateFormat(".HH:mm").format(now));

				String weekend = GdtGlobal.weekend;

				StringTokenizer weekendTokens = new StringTokenizer(weekend,
						"-");
				// The default window runs from Saturday 00:00 to Sunday 24:00, which gives
				// "05.00:00" to "06.24:00" after normalization.
				String weekendBegin = normWeekend(weekendTokens
						.hasMoreTokens() ? weekendTokens.nextToken()
						: "SA.00:00");
				String weekendEnd = normWeekend(weekendTokens
						.hasMoreTokens() ? weekendTokens.nextToken()
						: "SO.24:00");
				if (weekendBegin.compareTo(weekendEnd) <= 0) {
					if (weekendBegin.compareTo(dayOfWeek) <= 0
							&& dayOfWeek.compareTo(weekendEnd) <= 0) {
						launchWeekend = Schedule.LAUNCH_WEEKEND;
					}
				} else {
					// weekend range wraps around the end of the week
					if (weekendEnd.compareTo(dayOfWeek) > 0 || dayOfWeek.compareTo(weekendBegin) > 0) {
						launchWeekend = Schedule.LAUNCH_WEEKEND;
					}
				}

				// Inside the weekend, night entries are eligible as well.
				if (launchWeekend.equals(Schedule.LAUNCH_WEEKEND)) {
					launchNight = Schedule.LAUNCH_NIGHT;
				}

				// ---
				String command = ""
						+

						" select    "
						+ " POST               "
						+ "from T_Queue          "
						+ "where (   LAUNCH_TIME = '"
						+ Schedule.LAUNCH_NOW
						+ "' "
						+ "        or LAUNCH_TIME = '"
						+ launchNight
						+ "' "
						+ "        or LAUNCH_TIME = '"
						+ launchWeekend
						+ "')"
						+ "   and STATUS      = '"
						+ Schedule.STATUS_WAITING
						+ "'  "
						+ " order by                                           "
						+ "    PRIORITY DESC                                   "
						+ "   ,POST     ASC                                    "

				;
				String Str_post = GdtGlobal.getDatabaseConnect()
						.GetQueryString(command);

				// An empty result leaves post at 0, which ends the caller's loop.
				if (Str_post != null && Str_post.trim().length() > 0)
					post = new Long(Str_post);
			} catch (Exception ex) {
				Schedule.msg().exception(ex);
			}
		}
		return post;
	}

	/**
	 * Replaces a leading German weekday abbreviation (MO to SO) with its index 0 to 6, formatted
	 * by "%2.2d". The result then sorts in weekday order, for example "SA.10:00" becomes
	 * "05.10:00". Input with an unknown prefix is returned only upper-cased.
	 */
	private static String normWeekend(String in) {
		String[] days = new String[]{"MO", "DI", "MI", "DO", "FR", "SA",
				"SO"};
		String out = in.toUpperCase();
		String day = out.substring(0, 2);
		for (int i = 0; i < days.length; i++) {
			if (days[i].equals(day)) {
				out = Format.sprintf("%2.2d", i) + out.substring(2);
				break;
			}
		}
		return out;
	}

	/**
	 * Marks the entry RUNNING, runs the request in this thread, then marks it FINISHED or, on any
	 * exception, ERROR. Failed status updates are only logged.
	 */
	private static void execute(long post, ExRequest request) {
		Schedule.msg().start("执行任务:" + request);

		setStatus(post, Schedule.STATUS_RUNNING, post);

		try {
			request.setQueued(false); // execute immediately

			request.execute();

			setStatus(post, Schedule.STATUS_FINISHED, post);

		} catch (Exception ex) {
			setStatus(post, Schedule.STATUS_ERROR, post);
			Schedule.msg().exception(ex);
		}

		Schedule.msg().stop(); // execute
	}

	/**
	 * Writes the status and EXECUTE_ for one POST. Every caller passes the POST itself as
	 * executeId.
	 */
	private static void setStatus(long post, String status, long executeId) {
		try {
			String command = ""
					+

					" update T_Queue "
					+ "   set STATUS   = '" + status + "'    "
					+ "      ,EXECUTE_ =  " + executeId + "     "
					+ "   where POST   =  " + post
					;
			GdtGlobal.getDatabaseConnect().execute(command);

		} catch (Exception ex) {
			Schedule.msg().exception(ex);
		}

	}

	/**
	 * Fires every queueSec seconds and runs entries one after another until none fits. The lock is
	 * taken for each entry separately, so other timer work can run between two entries.
	 */
	private static javax.swing.Timer makeQueueTimer() {
		int lookUpInterval = (1000 * GdtGlobal.queueSec);

		return new javax.swing.Timer(lookUpInterval,
				new java.awt.event.ActionListener() {

					@Override
					public void actionPerformed(java.awt.event.ActionEvent e) {
						long lastPost = 0;

						while (true) {
							synchronized (ExRequest.class)
							{
								long post = getActualQueueEntry();

								// Stopping when the same post comes back twice keeps the loop from
								// spinning on an entry whose status did not leave WAITING, for
								// example when setStatus failed.
								// Any post of 0 also ends the loop.
								if (post != 0 && post != lastPost) {

									lastPost = post;

									// An entry whose request cannot be read is set to ERROR, so it
									// is not chosen again.
									ExRequest request = retrieveRequest(post);

									if (request != null) {
										execute(post, request);
									} else {
										setStatus(post, Schedule.STATUS_ERROR, post);
									}

								} else {
									break; // while true
								}
							}
						}

					}
				}

		);
	}

	/**
	 * Reads the REQUEST column for one POST and deserializes it. Returns null when there is no
	 * such row or when reading or deserializing fails.
	 */
	public static ExRequest retrieveRequest(long post) {
		ExRequest request = null;
		try {
			Schedule.QueueStmt().setLong(1, post);
			ResultSet rsQueue = Schedule.QueueStmt().executeQuery();
			if (rsQueue.next()) {
				request = (ExRequest) (new java.io.ObjectInputStream(
						rsQueue.getBinaryStream(5)).readObject());
			}
			rsQueue.close();
			Schedule.QueueStmt().clearParameters();

		} catch (Exception ex) {
			Schedule.msg().exception(ex);
			ex.printStackTrace();
		}
		return request;
	}

	/**
	 * Every ioCheckSec seconds scans the input directories and moves the next file into the queue.
	 * When that reports true and autoADRO_PD is set, it also queues an immediate T_ADR_O POST
	 * request, outside the lock.
	 */
	private static javax.swing.Timer makeAutoIOTimer() {
		final AutoIO autoIO = new AutoIO(Schedule.msg());
		int lookUpInterval = (1000 * GdtGlobal.ioCheckSec);

		return new javax.swing.Timer(lookUpInterval,
				new java.awt.event.ActionListener() {

					@Override
					public void actionPerformed(java.awt.event.ActionEvent e) {
						boolean post_abgl = false;
						synchronized (ExRequest.class)
						{
							autoIO.processInputDirs();
							post_abgl = autoIO.nextFileIntoQueue();
						}

						if (post_abgl && GdtGlobal.autoADRO_PD) {
							// 下载后自动转运地址

							String Startzeit = Schedule.LAUNCH_NOW;
							String Prioritaet = Schedule.PRIO_DEFAULT;

							addRequestPost("T_ADR_O", Startzeit, Prioritaet, ExRequest.USR_ID_ADMIN);
						}

					}
				}
		);
	}

	/**
	 * A ';'-separated list of "HH:mm-HH:mm" output windows.
	 */
	private static String autoIoOutTimes = null;

	/**
	 * Parses "08:00-09:30" into {800, 930} by splitting at the first '-' and dropping the colons.
	 * Returns null when there is no '-' or a part is not a number, and makeAutoIoOutTimer then
	 * leaves that window out.
	 */
	private static Integer[] getZEITRAUM(String ZEITRAUM) {

		try {
			if (!ZEITRAUM.contains("-")) {
				return null;
			}
			String int_1 = ZEITRAUM.substring(0, ZEITRAUM.indexOf("-"))
					.trim();

			String int_2 = ZEITRAUM.substring(
					ZEITRAUM.indexOf("-") + 1).trim();

			int_1 = int_1.replaceAll(":", "");
			int_2 = int_2.replaceAll(":", "");

			Integer[] Int = new Integer[2];
			Int[0] = Integer.valueOf(int_1);
			Int[1] = Integer.valueOf(int_2);

			return Int;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Turns the current time into an HHmm number, for example 08:45 becomes 845, and tests it
	 * against each inclusive window. A window whose start is after its end matches no time.
	 */
	private static boolean ZeitTest(List<Integer[]> ZEITRAUM_list) {

		SimpleDateFormat SDF = new SimpleDateFormat("HHmm");
		Date d = new Date();
		int int_d = Integer.valueOf(SDF.format(d));

		for (int i = 0; i < ZEITRAUM_list.size(); i++) {
			Integer[] Int = ZEITRAUM_list.get(i);
			if (Int[0].intValue() <= int_d && int_d <= Int[1].intValue()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds a queued POST request for the table with the given launch code and priority, then
	 * adds it through addRequest.
	 */
	public static void addRequestPost(String table_name, String Startzeit, String Prioritaet, String USR_ID) {

		ExRequest request = new Request_POST(table_name);
		request.setQueued(true);

		request.setPriority(Prioritaet);
		request.setLaunch(Startzeit);

		Schedule.addRequest(request);

	}

	/**
	 * Parses the windows once when the timer is created. Each tick that falls inside a window
	 * queues writes for HS, DZ and EX; nothing here records an earlier tick, so several ticks in
	 * one window each queue again.
	 */
	private static Timer makeAutoIoOutTimer() {

		int lookUpIntervalMs = (1000 * GdtGlobal.autoIoOutSec);

		final MsgChannel msg = GdtGlobal.msgSrv;
		final AutoOut autoOut = new AutoOut(msg, GdtGlobal.getDatabaseConnect());

		java.util.StringTokenizer IoOutTimesTokens = new java.util.StringTokenizer(
				autoIoOutTimes, ";");
		final List<Integer[]> writeZEITRAUM = new ArrayList<Integer[]>();

		while (IoOutTimesTokens.hasMoreTokens()) {

			String writeMinute = IoOutTimesTokens.nextToken();
			Integer[] ZEITRAUM = getZEITRAUM(writeMinute);
			if (ZEITRAUM != null)
				writeZEITRAUM.add(ZEITRAUM);

		}
		return new javax.swing.Timer(lookUpIntervalMs,
				new java.awt.event.ActionListener() {

					@Override
					public void actionPerformed(java.awt.event.ActionEvent e) {
						synchronized (ExRequest.class) {
							if (ZeitTest(writeZEITRAUM)) {

								msg.write("Auto Io Out triggered by " + new Date());
								autoOut.putWriteIntoQueue("HS", ExRequest.USR_ID_ADMIN, null);
								autoOut.putWriteIntoQueue("DZ", ExRequest.USR_ID_ADMIN, null);
								autoOut.putWriteIntoQueue("EX", ExRequest.USR_ID_ADMIN, null);

							}
						}
					}
				}
		);
	}

	/**
	 * Runs the partner address matching when the current HH:mm is inside the window and the
	 * counter is 0. In a wrapping window such as "23:00-01:00", both 23:30 and 00:30 match.
	 */
	private static void runTln_abgl(boolean beginBeforeEnd, String shutdownBegin, String shutdownEnd) {
		synchronized (ExRequest.class) {
			Date now = new Date();
			String minute = new SimpleDateFormat("HH:mm").format(now);

			boolean doTlnAbgl = beginBeforeEnd ?
							(shutdownBegin.compareTo(minute) <= 0 &&
									minute.compareTo(shutdownEnd) <= 0) :
							// range wraps around midnight
							(shutdownBegin.compareTo(minute) <= 0 ||
									minute.compareTo(shutdownEnd) <= 0);

			MsgChannel msg = GdtGlobal.msgSrv;

			if (doTlnAbgl) {
				if (mc_tlnAbgl_count <= 0) {
					msg.write("Auto tln-abgl GdtAppSrv (actual time " + minute + " in [" + shutdownBegin + "-" + shutdownEnd + "])");
					//合作商自动复制地址关联
					try {
						Auto_TLNAbgl auto_tlnabgl = new Auto_TLNAbgl(GdtGlobal.getDatabaseConnect());
						auto_tlnabgl.Auto_MC_ref(msg, GdtGlobal.getDatabaseConnect());
					} catch (Exception ex) {
						msg.exception(ex, "ERROR while tln-abgl", 99);
					}
					mc_tlnAbgl_count++;
				}
			} else {
				mc_tlnAbgl_count = 0;
			}
		}

	}

	/**
	 * Checks once a minute. The counter cycle makes the matching run on the first tick inside the
	 * window and then on every 29th tick, at minutes 0, 29 and 58, while the time stays in the
	 * window. Returns null for an empty window setting.
	 */
	private static javax.swing.Timer makeAuto_MC_tlnAbgl_Timer() {
		if (mc_tlnAbgl_time == null || mc_tlnAbgl_time.length() == 0)
			return null;

		{
			int lookUpIntervalSec = 60;
			int lookUpIntervalMs = (1000 * lookUpIntervalSec);

			java.util.StringTokenizer shutdownTokens = new java.util.StringTokenizer(mc_tlnAbgl_time, "-");
			final String shutdownBegin = shutdownTokens.hasMoreTokens() ? shutdownTokens.nextToken() : "00:00";
			final String shutdownEnd = shutdownTokens.hasMoreTokens() ? shutdownTokens.nextToken() : "24:00";
			final boolean beginBeforeEnd = shutdownBegin.compareTo(shutdownEnd) <= 0;

			return new javax.swing.Timer(lookUpIntervalMs,
					new java.awt.event.ActionListener() {
						public void actionPerformed(java.awt.event.ActionEvent e) {
							// allow a new run after 30 ticks
							if (mc_tlnAbgl_count >= 30)
								mc_tlnAbgl_count = 0;

							runTln_abgl(beginBeforeEnd, shutdownBegin, shutdownEnd);

							if (mc_tlnAbgl_count > 0)
								mc_tlnAbgl_count++;
						}
					});
		}
	}

	/**
	 * Shutdown window copied from GdtGlobal in startQueueServer.
	 */
	private static String shutdownTime = null;
	private static String mc_tlnAbgl_time = null;

	/**
	 * Checks once a minute and exits the JVM with status 88 when the current HH:mm is inside the
	 * window, boundaries included. Missing parts default to 00:00 and 24:00, so "02:00" alone
	 * means from 02:00 to the end of the day.
	 */
	private static javax.swing.Timer makeAutoShutdownTimer(final String shutdownTime) {
		int lookUpIntervalSec = 60;
		int lookUpIntervalMs = (1000 * lookUpIntervalSec);

		java.util.StringTokenizer shutdownTokens = new java.util.StringTokenizer(shutdownTime, "-");
		final String shutdownBegin = shutdownTokens.hasMoreTokens() ? shutdownTokens.nextToken() : "00:00";
		final String shutdownEnd = shutdownTokens.hasMoreTokens() ? shutdownTokens.nextToken() : "24:00";
		final boolean beginBeforeEnd = shutdownBegin.compareTo(shutdownEnd) <= 0;

		return new javax.swing.Timer(lookUpIntervalMs,
				new java.awt.event.ActionListener() {

					@Override
					public void actionPerformed(java.awt.event.ActionEvent e) {
						synchronized (ExRequest.class) {
							Date now = new Date();
							String minute = new SimpleDateFormat("HH:mm").format(now);

							boolean doShutdown = beginBeforeEnd ?
									(shutdownBegin.compareTo(minute) <= 0 &&
											minute.compareTo(shutdownEnd) <= 0) :
									// range wraps around midnight
									(shutdownBegin.compareTo(minute) <= 0 ||
											minute.compareTo(shutdownEnd) <= 0);

							MsgChannel msg = GdtGlobal.msgSrv;

							if (doShutdown) {
								msg.write("自动关闭 (当前时间为 " + minute + "在 [" + shutdownBegin + "-" + shutdownEnd + "]之间)");
								try {
									System.exit(88);
								} catch (Exception ex) {
									msg.exception(ex, "自动关闭错误", 99);
								}
							}
						}
					}
				}
		);
	}

	/**
	 * Builds a queued automatic matching request with the given launch code and priority, then
	 * adds it through addRequest.
	 */
	public static void addRequestAutoAbgl(String Startzeit, String Prioritaet, String USR_ID) {

		ExRequest request = new Request_AutoAbgl();
		request.setQueued(true);

		request.setPriority(Prioritaet);
		request.setLaunch(Startzeit);

		Schedule.addRequest(request);

	}

}
