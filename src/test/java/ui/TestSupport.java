package ui;

import java.awt.Window;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import com.sun.net.httpserver.HttpServer;

import monitor.Monitor;

/**
 * Helpers shared by the tests: an empty home, a local IP check service, and access to windows.
 */
public class TestSupport
{
	/**
	 * Removes everything the program keeps under the (test) home and makes the folders Main makes.
	 */
	public static void emptyHome() throws IOException
	{
		deleteHome();
		Files.createDirectories(Constants.TR_DB_FOLDER);
	}
	
	public static void deleteHome() throws IOException
	{
		if (Files.exists(Constants.COMPANY_FOLDER))
		{
			try (Stream<Path> paths = Files.walk(Constants.COMPANY_FOLDER))
			{
				for (Path path : (Iterable<Path>) paths.sorted(Comparator.reverseOrder())::iterator)
					Files.delete(path);
			}
		}
	}
	
	/**
	 * A local IP check service that answers every request with the given text; it becomes the only
	 * service the monitor asks.
	 */
	public static HttpServer ipService(String answer, AtomicInteger hits) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			hits.incrementAndGet();
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		useService(server.getAddress().getPort());
		return server;
	}
	
	/**
	 * Points the monitor at a local port where no service answers.
	 */
	public static void serviceDown() throws IOException
	{
		try (ServerSocket socket = new ServerSocket(0))
		{
			useService(socket.getLocalPort());
		}
	}
	
	private static void useService(int port)
	{
		Constants.m_ip_check_host_default = new String[]{"127.0.0.1"};
		Constants.m_ip_check_url_default = new String[]{"http://127.0.0.1:" + port + "/"};
		Constants.m_ip_check_port_default = new int[]{port};
	}
	
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) throws Exception
	{
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}
	
	public static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		for (int x = 0; x < 200 && !condition.getAsBoolean(); x++)
			Thread.sleep(50);
		if (!condition.getAsBoolean())
			throw new AssertionError("Timed out waiting");
	}
	
	public static void onEdt(Runnable action) throws Exception
	{
		SwingUtilities.invokeAndWait(action);
	}
	
	/**
	 * Waits for a window of the given type to show, e.g. after a click queued with invokeLater that
	 * opens a modal dialog.
	 */
	public static <T extends Window> T showing(Class<T> type) throws InterruptedException
	{
		waitFor(() -> find(type) != null);
		return find(type);
	}
	
	private static <T extends Window> T find(Class<T> type)
	{
		for (Window window : Window.getWindows())
		{
			if (type.isInstance(window) && window.isShowing())
				return type.cast(window);
		}
		return null;
	}
	
	/**
	 * Closes the modal message box the program shows and returns its message.
	 */
	public static String closeMessageBox() throws Exception
	{
		waitFor(() -> messageBox() != null);
		JDialog box = messageBox();
		String message = String.valueOf(((JOptionPane) box.getContentPane().getComponent(0)).getMessage());
		onEdt(box::dispose);
		return message;
	}
	
	private static JDialog messageBox()
	{
		for (Window window : Window.getWindows())
		{
			if (window instanceof JDialog && window.isShowing() && ((JDialog) window).getContentPane().getComponentCount() > 0
					&& ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane)
				return (JDialog) window;
		}
		return null;
	}
	
	/**
	 * Stops the window's monitor and closes the window.
	 */
	public static void close(FrmMain frmMain) throws Exception
	{
		Monitor monitor = field(frmMain, "m_monitorThread");
		if (monitor != null)
		{
			monitor.terminate();
			monitor.join(20000);
		}
		onEdt(frmMain::dispose);
	}
}
