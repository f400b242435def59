/*
 * Stand-in for the browser that hosts the applet: a plain applet viewer, not a browser. It creates
 * fzn, puts it in a 640x400 Frame and is its AppletStub and AppletContext. showDocument only
 * prints the page it was asked to open.
 * Usage: java -cp target/classes AppletViewer [folder of the applet's files]
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

public class AppletViewer implements AppletStub, AppletContext
{
    URL base;
    fzn applet;
    Frame frame;
    boolean active;

    public AppletViewer(URL base)
    {
        this.base = base;
        applet = new fzn();
        applet.setStub(this);
        applet.setPreferredSize(new Dimension(640, 400));
        frame = new Frame("fzn");
        frame.add(applet);
        frame.pack();
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {close();}
        });
        applet.init();
        frame.setVisible(true);
        active = true;
        applet.start();
    }

    void close()
    {
        active = false;
        applet.stop();
        applet.destroy();
        frame.dispose();
    }

    public static void main(String[] args) throws MalformedURLException
    {
        URL base = args.length > 0 ? new File(args[0]).getAbsoluteFile().toURI().toURL()
                                   : new URL(fzn.class.getResource("fzn.class"), ".");
        new AppletViewer(base);
    }

// AppletStub
    public boolean isActive() {return active;}
    public URL getDocumentBase() {return base;}
    public URL getCodeBase() {return base;}
    /**
     * Every name gives null here, as if the page held no PARAM tags, while a browser returns the
     * value given for that name.
     */
    public String getParameter(String name) {return null;}
    public AppletContext getAppletContext() {return this;}
    /**
     * The size is ignored here, so the applet stays at 640x400, while a browser would resize it.
     */
    public void appletResize(int width, int height) {}

// AppletContext
    public AudioClip getAudioClip(URL url) {return null;}
    public Image getImage(URL url) {return Toolkit.getDefaultToolkit().getImage(url);}
    public Applet getApplet(String name) {return null;}
    public Enumeration<Applet> getApplets() {return Collections.enumeration(Collections.singletonList(applet));}
    public void showDocument(URL url) {showDocument(url, "_self");}
    public void showDocument(URL url, String target) {System.out.println("showDocument " + url + " " + target);}
    public void showStatus(String status) {System.out.println(status);}
    public void setStream(String key, InputStream stream) {}
    public InputStream getStream(String key) {return null;}
    public Iterator<String> getStreamKeys() {return Collections.emptyIterator();}
}
