package com.telvozo.pos.printer;

/**
 * One block of a ticket: its text and how to print it (alignment, logo, text size), then an
 * optional drawer opening and cut.
 */
public class PrinterCommand {

    private final String text;
    private final int align;
    private final int image;
    private final int width;
    private final int height;
    private final boolean cut;
    private final boolean openDrawer;

    private PrinterCommand(Builder builder) {
        this.text = builder.text;
        this.align = builder.align;
        this.image = builder.image;
        this.width = builder.width;
        this.height = builder.height;
        this.cut = builder.cut;
        this.openDrawer = builder.openDrawer;
    }

    /**
     * Writes this block into the ticket with Ticket2's commands; image(-1) prints the logo stored
     * in the printer (FS p 1 0), placed by the block's alignment above its text.
     */
    void writeTo(Ticket2 ticket) {
        // Without text, no size, alignment or logo bytes are written, so a block built with no
        // text only opens the drawer and/or cuts.
        if (text != null) {
            ticket.setTextSize(width, height);
            ticket.align(align, "");
            // Only -1 prints the stored logo; the default 0 and any other value print none. The
            // logo comes after the alignment so it is placed by it.
            if (image == -1) {
                ticket.bytes.add(28); // FS
                ticket.bytes.add(112); // p
                ticket.bytes.add(1);
                ticket.bytes.add(0);
            }
            ticket.append(text);
        }
        // The order is fixed: text, then drawer, then cut. A block with both opens the drawer
        // before the paper is cut.
        if (openDrawer) {
            ticket.openCashDrawer();
        }
        if (cut) {
            ticket.cut();
        }
    }

    /**
     * Defaults: left alignment, size 1 by 1, no logo, no drawer, no cut.
     */
    public static class Builder {

        private final String text;
        private int align = Ticket2.ALIGN_LEFT;
        private int image = 0;
        private int width = 1;
        private int height = 1;
        private boolean cut;
        private boolean openDrawer;

        public Builder() {
            this(null);
        }

        public Builder(String text) {
            this.text = text;
        }

        public Builder align(int align) {
            this.align = align;
            return this;
        }

        public Builder image(int image) {
            this.image = image;
            return this;
        }

        public Builder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder cut() {
            this.cut = true;
            return this;
        }

        public Builder openDrawer(boolean openDrawer) {
            this.openDrawer = openDrawer;
            return this;
        }

        public PrinterCommand build() {
            return new PrinterCommand(this);
        }
    }
}
