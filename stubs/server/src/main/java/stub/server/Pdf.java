/* Part of the server stand-in (a stand-in for the app's server): writes the report and registration PDFs with PDFBox. */
package stub.server;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Pdf implements AutoCloseable {
    private static final float M = 40;
    private static final java.util.logging.Logger QUIET = java.util.logging.Logger.getLogger("org.apache.pdfbox");
    static { QUIET.setLevel(java.util.logging.Level.SEVERE); } // no warning that a system font stands in for Helvetica
    private final PDDocument doc = new PDDocument();
    private final PDFont font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
    private final PDFont bold = new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD);
    private final PDRectangle size;
    private PDPageContentStream cs;
    private float y;

    private Pdf(PDRectangle size) { this.size = size; }

    /** A table: title, a line under it, a header row of the columns, then one row per record (none if no records). */
    static void table(Path out, String title, String sub, List<String> cols, List<Map<String, String>> rows) throws IOException {
        try (Pdf p = new Pdf(new PDRectangle(PDRectangle.A4.getHeight(), PDRectangle.A4.getWidth()))) {
            p.page();
            p.line(p.bold, 16, M, title);
            p.line(p.font, 10, M, sub);
            p.y -= 6;
            float w = (p.size.getWidth() - 2 * M) / cols.size();
            p.row(p.bold, cols, w);
            for (Map<String, String> r : rows) {
                if (p.y < M + 20) { p.page(); p.row(p.bold, cols, w); }
                p.row(p.font, cols.stream().map(c -> r.getOrDefault(c, "")).toList(), w);
            }
            p.save(out);
        }
    }

    /** Label: value lines, with the photo and signature (if stored) at the top right. */
    static void fields(Path out, String title, Map<String, String> fields, Path photo, Path sign) throws IOException {
        try (Pdf p = new Pdf(PDRectangle.A4)) {
            List<PDImageXObject> imgs = new ArrayList<>(); // made before the page's content stream is opened
            for (Path img : new Path[]{photo, sign}) {
                if (img == null) continue;
                try {
                    imgs.add(PDImageXObject.createFromFile(img.toString(), p.doc));
                } catch (IOException | RuntimeException e) {
                    System.out.println("stub server: image not drawn: " + img + ": " + e);
                }
            }
            p.page();
            p.line(p.bold, 16, M, title);
            float top = p.y;
            for (PDImageXObject x : imgs) {
                float h = 90, w = h * x.getWidth() / x.getHeight();
                p.cs.drawImage(x, p.size.getWidth() - M - w, top - h, w, h);
                top -= h + 10;
            }
            for (Map.Entry<String, String> e : fields.entrySet()) {
                if (p.y < M) p.page();
                p.text(p.bold, 10, M, p.y, e.getKey());
                p.line(p.font, 10, M + 150, e.getValue() == null ? "" : e.getValue());
            }
            p.save(out);
        }
    }

    private void save(Path out) throws IOException {
        cs.close();
        cs = null;
        doc.save(out.toFile());
    }

    private void page() throws IOException {
        if (cs != null) cs.close();
        PDPage pg = new PDPage(size);
        doc.addPage(pg);
        cs = new PDPageContentStream(doc, pg);
        y = size.getHeight() - M;
    }

    private void row(PDFont f, List<String> cells, float w) throws IOException {
        for (int i = 0; i < cells.size(); i++) text(f, 9, M + i * w, y, fit(f, 9, cells.get(i), w - 6));
        y -= 4;
        cs.moveTo(M, y);
        cs.lineTo(size.getWidth() - M, y);
        cs.stroke();
        y -= 12;
    }

    private void line(PDFont f, float pt, float x, String s) throws IOException {
        text(f, pt, x, y, fit(f, pt, s, size.getWidth() - M - x));
        y -= pt + 6;
    }

    private void text(PDFont f, float pt, float x, float yy, String s) throws IOException {
        cs.beginText();
        cs.setFont(f, pt);
        cs.newLineAtOffset(x, yy);
        cs.showText(s);
        cs.endText();
    }

    /** The text in characters the standard font can write (others as '?'), cut to the width. */
    private static String fit(PDFont f, float pt, String s, float width) throws IOException {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) b.append(c >= 0x20 && c < 0x7f || c >= 0xa0 && c <= 0xff ? c : '?');
        String t = b.toString();
        while (!t.isEmpty() && f.getStringWidth(t) / 1000 * pt > width) t = t.substring(0, t.length() - 1);
        return t;
    }

    @Override
    public void close() throws IOException {
        if (cs != null) cs.close();
        doc.close();
    }
}
