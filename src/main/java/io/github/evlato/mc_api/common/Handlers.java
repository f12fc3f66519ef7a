package io.github.evlato.mc_api.common;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

/**
 * A class with additional Java Utility method implementations
 */
public class Handlers {

	/**
	 * @param file Sets the file where the logger writes to
	 * @return A logging Handler that logs inside the file
	 */
	public static Handler getFileWriterHandler(final File file) {
		return new Handler() {
			boolean stopped = false;

			@Override
			public void publish(final LogRecord record) {
				if (!this.stopped) {
					BufferedWriter br = null;
					try {
						br = new BufferedWriter(new FileWriter(file, true));
						br.write(Calendar.getInstance().get(Calendar.MONTH) + record.getLevel().getLocalizedName() + ": "
								+ record.getMessage());
						br.newLine();
					} catch (final IOException e) {
						e.printStackTrace();
					} finally {
						if (br != null) {
							try {
								br.close();
							} catch (final IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() throws SecurityException {
				this.stopped = true;
			}
		};
	}

}
