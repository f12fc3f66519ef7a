/*
 * Opens one password-authenticated SFTP session in the constructor and keeps its channel, through
 * which remote files are read into streams and streams are written to remote paths.
 */
package io.github.evlato.mc_api.common.file;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class SFTP {

	private JSch jsch = new JSch();
	private ChannelSftp channel;

	public SFTP(final URL host, final int port, final String username, final String password, final int timeout)
			throws JSchException {
		this.jsch.setKnownHosts(System.getProperty("user.home") + "/.ssh/known_hosts");
		// Only the URL's host name is used; the port comes from the argument.
		final Session session = this.jsch.getSession(username, host.getHost(), port);
		// With strict checking, the connection fails unless the host key is already in
		// known_hosts.
		session.setConfig("StrictHostKeyChecking", "yes");
		session.setPassword(password);
		session.setTimeout(timeout);
		session.connect();
		this.channel = (ChannelSftp) session.openChannel("sftp");
		this.channel.connect();
	}

	public void read(final String remoteFile, final OutputStream stream) throws SftpException, JSchException {
		this.channel.get(remoteFile, stream);
	}

	public void write(final InputStream stream, final String fullDestinationPath)
			throws JSchException, SftpException {
		this.channel.put(stream, fullDestinationPath);
	}

	public ChannelSftp getChannel() {
		return this.channel;
	}

}
