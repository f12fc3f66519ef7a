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
		Session session = this.jsch.getSession(username, host.toString(), port);
		session = this.jsch.getSession(username, host.toString(), port);
		session.setConfig("StrictHostKeyChecking", "yes");
		session.setPassword(password);
		session.setTimeout(timeout);
		this.channel = (ChannelSftp) session.openChannel("sftp");
		this.channel.connect();
		this.channel.disconnect();
	}

	public void read(final String remoteFile, final OutputStream stream) throws SftpException, JSchException {
		this.channel.connect();
		this.channel.get(remoteFile, stream);
		this.channel.exit();
	}

	public void write(final InputStream stream, final String fullDestinationPath)
			throws JSchException, SftpException {
		this.channel.connect();
		this.channel.put(stream, fullDestinationPath);
		this.channel.disconnect();
	}

	public ChannelSftp getChannel() {
		return this.channel;
	}

}
