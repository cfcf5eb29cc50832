/*
 * A thread whose constructors both call GdtGlobal.init(true), so creating one loads the
 * configuration and starts the schedule; living lets other code end waitForDeath by calling die.
 */
package Import;

public class GdtThread extends Thread implements Runnable {
	
	public volatile boolean living = true;
	
	public GdtThread(String name) {
		super(name);
		GdtGlobal.init(true);
	}


	public GdtThread(String name, String[] args) {
		
		super(name);
		GdtGlobal.init(true);
		
	}

    public void waitForDeath() {
	 	while (living) {
	 		try {
				sleep(1000);
	 		} catch (Exception e) {
			}
		}
	}
	
	public void die() {
		living = false;
	}
	
	/**
	 * Blocks until this thread ends, then exits the JVM with status 1.
	 */
	public void superMain() {
		try {
			join();
		}
		catch(Exception ex) {
			System.out.println(new StringBuilder().append("EXCEPTION: ").append(ex).toString());
		}
		System.out.println(new StringBuilder().append("Thread ").append(getName()).append(" ended.").toString());
		System.exit(1);
	}
	
};
