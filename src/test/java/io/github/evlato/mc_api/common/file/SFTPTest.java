/*
 * For each test, starts an SSH server with an SFTP subsystem on a free local port, rooted in a
 * temp folder and accepting only user and secret. For the test's length, user.home points at a
 * temp home. SFTP must then read and write files there, and refuse the host when no known_hosts
 * entry exists.
 */
package io.github.evlato.mc_api.common.file;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jcraft.jsch.JSchException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.util.Collections;

import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class SFTPTest {

	@TempDir
	Path dir;

	private SshServer server;
	private String home;

	@BeforeEach
	public void startServer() throws Exception {
		// root serves as the SFTP file system root; home/.ssh holds the known_hosts that
		// readWriteAndReadAgain writes.
		Files.createDirectories(this.dir.resolve("root"));
		Files.createDirectories(this.dir.resolve("home/.ssh"));
		this.server = SshServer.setUpDefaultServer();
		this.server.setHost("127.0.0.1");
		this.server.setPort(0);
		// The host key is generated into the temp folder, so it is new for each test.
		this.server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(this.dir.resolve("hostkey")));
		this.server.setPasswordAuthenticator((user, password, session) -> "user".equals(user) && "secret".equals(password));
		this.server.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
		this.server.setFileSystemFactory(new VirtualFileSystemFactory(this.dir.resolve("root")));
		this.server.start();
		// The old user.home is kept here and restored in stopServer, since system properties
		// outlast the test.
		this.home = System.getProperty("user.home");
		System.setProperty("user.home", this.dir.resolve("home").toString());
	}

	@AfterEach
	public void stopServer() throws Exception {
		System.setProperty("user.home", this.home);
		this.server.stop(true);
	}

	private SFTP connect() throws Exception {
		// The port comes from the running server, because setPort(0) let it choose one at start.
		return new SFTP(new URL("http://127.0.0.1"), this.server.getPort(), "user", "secret", 5000);
	}

	private String read(final SFTP sftp, final String file) throws Exception {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		sftp.read(file, out);
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	@Test
	public void readWriteAndReadAgain() throws Exception {
		final KeyPair key = this.server.getKeyPairProvider().loadKeys(null).iterator().next();
		// Writes the server's own public key in the [host]:port form that known_hosts uses for a
		// non-default port, so the host key check passes.
		Files.write(this.dir.resolve("home/.ssh/known_hosts"), Collections.singletonList("[127.0.0.1]:" + this.server.getPort() + " " + PublicKeyEntry.toString(key.getPublic())));
		Files.write(this.dir.resolve("root/in.txt"), "remote text".getBytes(StandardCharsets.UTF_8));

		final SFTP sftp = connect();
		assertEquals("remote text", read(sftp, "in.txt"));
		sftp.write(new ByteArrayInputStream("written".getBytes(StandardCharsets.UTF_8)), "out.txt");
		assertEquals("written", read(sftp, "out.txt"));
		assertEquals("written", new String(Files.readAllBytes(this.dir.resolve("root/out.txt")), StandardCharsets.UTF_8));
		// The virtual file system shows the temp root as /, so the channel's working directory is
		// /.
		assertEquals("/", sftp.getChannel().pwd());
	}

	@Test
	public void unknownHostIsRefused() {
		// This test writes no known_hosts, so connecting must fail with a JSchException whose
		// message starts with reject HostKey.
		assertTrue(assertThrows(JSchException.class, this::connect).getMessage().startsWith("reject HostKey"));
	}
}
