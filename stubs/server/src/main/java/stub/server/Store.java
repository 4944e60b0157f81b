/*
 * Part of the server stand-in (a stand-in for the app's server): the data in memory, loaded from seed.txt,
 * and the folder of stored files that the server serves under /forms/ (a "~/x" path is the file x there).
 * seed.txt: "[section] optional title" starts a section; its first row names the columns; rows are tab-separated.
 * A section whose column row is "key=value" holds rows of key=value cells; a line starting with a tab goes on
 * with the row above.
 */
package stub.server;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Store {
    final Map<String, List<Map<String, String>>> sections = new LinkedHashMap<>();
    final Map<String, List<String>> columns = new HashMap<>();
    final Map<String, String> titles = new HashMap<>();
    final Path files;
    private int counter;

    private Store(Path files) { this.files = files; }

    static Store load() throws IOException {
        String given = System.getProperty("stub.seed");
        Path seed = null;
        for (String c : given != null ? new String[]{given} : new String[]{"stubs/server/seed.txt", "seed.txt"})
            if (Files.isRegularFile(Paths.get(c))) { seed = Paths.get(c); break; }
        if (seed == null)
            throw new FileNotFoundException("seed.txt not found: run from the project root or from stubs/server (now in "
                    + System.getProperty("user.dir") + "), or give -Dstub.seed=<file>");
        Store s = new Store(Paths.get(System.getProperty("stub.uploads", "target/stub-uploads")).toAbsolutePath().normalize());
        s.parse(Files.readAllLines(seed, StandardCharsets.UTF_8));
        s.makeSeedFiles();
        System.out.println("stub server: seed " + seed.toAbsolutePath() + ", files in " + s.files);
        return s;
    }

    private void parse(List<String> lines) {
        String sec = null;
        List<String> cols = null;
        Map<String, String> last = null;
        for (String line : lines) {
            if (line.isBlank() || line.startsWith("#")) continue;
            if (line.startsWith("[")) {
                int e = line.indexOf(']');
                sec = line.substring(1, e).trim();
                titles.put(sec, line.substring(e + 1).trim());
                sections.put(sec, new ArrayList<>());
                cols = null;
                continue;
            }
            String[] cells = line.split("\t", -1);
            boolean kv = cols != null && cols.equals(List.of("key=value"));
            if (cols == null) {
                cols = Arrays.stream(cells).map(String::trim).toList();
                columns.put(sec, cols);
            } else if (kv) {
                if (!line.startsWith("\t") || last == null) sections.get(sec).add(last = new LinkedHashMap<>());
                for (String c : cells) {
                    int i = c.indexOf('=');
                    if (i > 0) last.put(c.substring(0, i).trim(), c.substring(i + 1).trim());
                }
            } else {
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < cols.size(); i++) row.put(cols.get(i), i < cells.length ? cells[i].trim() : "");
                sections.get(sec).add(row);
            }
        }
    }

    /** Makes every "~/seed/..." file the seed names: a small PNG, or an empty MP4 (a container with no frames). */
    private void makeSeedFiles() throws IOException {
        Matcher m = Pattern.compile("~/(seed/[\\w.-]+)").matcher("");
        for (List<Map<String, String>> rows : sections.values())
            for (Map<String, String> r : rows)
                for (String v : r.values())
                    for (m.reset(v); m.find(); ) {
                        Path f = files.resolve(m.group(1));
                        if (Files.exists(f)) continue;
                        Files.createDirectories(f.getParent());
                        Files.write(f, f.toString().endsWith(".mp4") ? emptyMp4() : png(m.group(1)));
                    }
    }

    /** A 240x180 PNG: a colour picked from the name, with a light circle and bar on it. */
    static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(240, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.8f));
        g.fillRect(0, 0, 240, 180);
        g.setColor(new Color(255, 255, 255, 200));
        g.fillOval(80, 30, 80, 80);
        g.fillRect(40, 130, 160, 20);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static byte[] emptyMp4() {
        ByteBuffer b = ByteBuffer.allocate(136);
        b.putInt(20).put("ftypisom".getBytes()).putInt(0x200).put("isom".getBytes());
        b.putInt(116).put("moov".getBytes()).putInt(108).put("mvhd".getBytes()).putInt(0).putInt(0).putInt(0)
                .putInt(1000).putInt(0).putInt(0x10000).putShort((short) 0x100).put(new byte[10]);
        for (int v : new int[]{0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000}) b.putInt(v);
        b.put(new byte[24]).putInt(1);
        return b.array();
    }

    List<Map<String, String>> rows(String sec) {
        return sections.computeIfAbsent(sec, k -> new ArrayList<>());
    }

    /** The first row of a section whose key equals the value, in any case; null if none. */
    Map<String, String> find(String sec, String key, String value) {
        if (value == null || value.isBlank()) return null;
        for (Map<String, String> r : rows(sec)) if (value.trim().equalsIgnoreCase(r.get(key))) return r;
        return null;
    }

    String lookup(String sec, String key, String value, String out) {
        Map<String, String> r = find(sec, key, value);
        return r == null ? null : r.get(out);
    }

    /** A new file under dir, named after name; returns its path relative to the files folder. */
    String newFile(String dir, String name) throws IOException {
        String rel = dir + "/" + System.currentTimeMillis() + "_" + (++counter) + "_" + name.replaceAll("[^\\w.-]", "_");
        Files.createDirectories(files.resolve(dir));
        return rel;
    }

    /** Stores bytes as a new file and gives its "~/" path. */
    String save(String dir, String name, byte[] data) throws IOException {
        String rel = newFile(dir, name);
        Files.write(files.resolve(rel), data);
        return "~/" + rel;
    }

    /** The stored file a "~/..." path names, or null. */
    Path file(String tilde) {
        if (tilde == null || !tilde.startsWith("~/")) return null;
        Path p = files.resolve(tilde.substring(2).replaceAll("^/+", "")).normalize();
        return p.startsWith(files) && Files.isRegularFile(p) ? p : null;
    }
}
