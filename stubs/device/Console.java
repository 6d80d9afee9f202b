// Stand-in for a person at the phone: reads one command a line on stdin and answers on stdout.
// screen | tap <id or text> | tapitem <list id> <row> [child id] | longtap <id or text> | longtapitem <list id> <row> [child id]
// | type <id or hint> <text> | hold <id> <ms> | pull <id> | scroll <list id> <row> | back | home | notification <text> | wait <ms> | quit
package device;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Console {
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Console.class).wasSuccessful() ? 0 : 1);
    }

    @BeforeClass
    public static void backend() throws Exception {
        Phone.server();
    }

    @Test
    public void run() throws Exception {
        Phone phone = new Phone().start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            String[] w = line.trim().split(" ", 3);
            try {
                switch (w[0]) {
                    case "screen": System.out.print(phone.screen()); break;
                    case "tap": phone.tap(line.trim().substring(4)); break;
                    case "longtap": phone.longTap(line.trim().substring(8)); break;
                    case "type": phone.type(w[1], w.length > 2 ? w[2] : ""); break;
                    case "back": phone.back(); break;
                    case "home": phone.home(); break;
                    case "notification": phone.tapNotification(line.trim().substring(13)); break;
                    case "wait": phone.waitFor(Long.parseLong(w[1])); break;
                    case "hold": phone.hold(w[1], Long.parseLong(w[2])); break;
                    case "pull": phone.pull(w[1]); break;
                    case "scroll": phone.scroll(w[1], Integer.parseInt(w[2])); break;
                    case "tapitem": case "longtapitem":
                        String[] a = line.trim().split(" ");
                        phone.tapItem(a[1], Integer.parseInt(a[2]), a.length > 3 ? a[3] : null, w[0].startsWith("long"));
                        break;
                    case "": break;
                    default: System.out.println("unknown command: " + w[0]);
                }
                System.out.println("ok");
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
        }
    }
}
