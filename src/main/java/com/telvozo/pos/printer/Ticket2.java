/*
 * Builds a receipt as a growing list of ESC/POS printer bytes. The constructor starts the list
 * with a printer reset, a code page choice and a blank line, and each later call appends text or a
 * command in call order. Text is encoded to Windows-1252 and laid out in a fixed number of
 * character columns, padded with spaces or dashes for centring and for left-right pairs. Header
 * and footer text is shared by every ticket through static fields, so init must run before
 * addHeader or addFooter.
 */
package com.telvozo.pos.printer;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class Ticket2
{
    private static final SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy à HH:mm");

    /**
     * Command and text bytes in the order they were added, one int per byte; every builder method
     * writes here and nothing removes entries.
     */
    public final List<Integer> bytes = new ArrayList<Integer>();
    public final static int ALIGN_LEFT = 0; // ESC a 0
    public final static int ALIGN_CENTER = 1; // ESC a 1
    public final static int ALIGN_RIGHT = 2; // ESC a 2
    public final static int ALIGN_LEFT_RIGHT = 3;

    protected final int TICKET_WIDTH; // in characters
    /**
     * Used only by formatMax to cut text; layout padding uses TICKET_WIDTH.
     */
    protected final int AVAILABLE_WIDTH;

    private static String TICKET_HEADER;
    private static String TICKET_FOOTER;

    private final String LINE_OF_DASHES;
    private final String LINE_OF_STARS;


    /**
     * Sets the header and footer for all tickets; until it runs, addHeader and addFooter hit a
     * null string.
     */
    public static void init(String header, String footer)
    {
        TICKET_HEADER = header.trim();
        TICKET_FOOTER = footer.trim();
    }


    public Ticket2(int ticketWidth, int availableWidth)
    {
        super();

        TICKET_WIDTH = ticketWidth;
        AVAILABLE_WIDTH = availableWidth;

        // A fresh char array is all '\0', so replacing '\0' gives exactly ticketWidth dashes, e.g.
        // 42 dashes and a newline for width 42.
        LINE_OF_DASHES = new String(new char[ticketWidth]).replace("\0", "-") + "\n";
        LINE_OF_STARS = new String(new char[ticketWidth]).replace("\0", "#") + "\n";

        // ESC @ resets the printer before anything else is sent.
        bytes.add(27); // ESC
        bytes.add(64); // @

        // select character code page 16
        bytes.add(27); // ESC
        bytes.add(116); // t
        bytes.add(16);

        // start with a line of blanks
        try {
            // This blank line is 50 spaces wide whatever the ticket width.
            byte[] newBytes = "                                                  \n".getBytes("Windows-1252");
            for (int aByte : newBytes)
                bytes.add(aByte);
        } catch (UnsupportedEncodingException e) {
        }
    }
    
    /**
     * Reused by every blankLine call, so it is cleared first each time.
     */
    private final StringBuilder builder = new StringBuilder(1024);

    public void blankLine(int numLines)
    {
        builder.setLength(0); // reset the string buffer
        for(int i=0; i<numLines; i++)
            builder.append('\n');
        append(builder.toString());
    }

    public void addNewLine(String format, Object... args)
    {
        // Passing -1 skips every alignment command, so the text keeps whatever alignment is in
        // force.
        addNewLine(-1, format, args);
    }

    public void addNewLine(int align, String format, Object... args)
    {
        if (align == ALIGN_LEFT_RIGHT)
        {
            // Here format is the left text, printed as is, and only args[0] is used, as the right
            // text.
            alignLeftRight(format, (String)args[0]);
        }
        else
        {
            if (align != -1)
            {
                bytes.add(27); // ESC
                bytes.add(97); // a
                bytes.add(align);
            }

            // Text without arguments is not passed through String.format, so a '%' in it prints as
            // is.
            if (args == null || args.length == 0)
                append(format + "\n");
            else
                append(String.format(format, args) + "\n");

            // Alignment is reset to left after the line, so the next lines are not affected.
            if (align != -1)
            {
                // Reset alignment
                bytes.add(27); // ESC
                bytes.add(97); // a
                bytes.add(0);
            }
        }
    }

    /**
     * Unlike addNewLine, no reset follows, so the alignment stays until another command changes
     * it.
     */
    public void align(int align, String format)
    {
        bytes.add(27); // ESC
        bytes.add(97); // a
        bytes.add(align);
        append(format);
    }

    public void centerWithDashes(String text)
    {
        // Width 42 and a 10-character text give (42-10-2)/2 = 15 dashes each side, 15+1+10+1+15 =
        // 42; a text longer than width minus 2 makes the count negative and the array creation
        // throws.
        int numDashes = (TICKET_WIDTH - text.length() - 2) / 2;
        String dashes = new String(new char[numDashes]).replace("\0", "-");

        append(String.format("%s %s %s\n", dashes, text, dashes));
    }

    public void centerWithSpaces(String text)
    {
        int numSpace1 = (TICKET_WIDTH - text.length()) / 2;
        if (numSpace1 > 0)
        {
            int numSpace2;
            // Sizes the right padding from the remainder so an odd leftover goes to the right:
            // width 42, text 11 gives 15 spaces left and 42-26 = 16 right.
            if (numSpace1 * 2 + text.length() != TICKET_WIDTH)
                numSpace2 = TICKET_WIDTH - (numSpace1 + text.length());
            else
                numSpace2 = numSpace1;
            append(String.format("%" + numSpace1 + "s%s%" + numSpace2 + "s\n", "", text, ""));
        }
        else
        {
            append(text + "\n");
        }
    }

    private void alignLeftRight(String text1, String text2)
    {
        // Width 42 with "Total" and "12,50" leaves 32 spaces between them.
        int numSpace = TICKET_WIDTH - text1.length() - text2.length();
        // A zero width "%0s" is not a valid format, so with no room left the texts are joined with
        // no gap.
        if (numSpace > 0)
            append(String.format("%s%" + numSpace + "s%s\n", text1, "", text2));
        else
            append(String.format("%s%s\n", text1, text2));
    }

    public String formatMax(String text)
    {
        // With an available width of 30, a 35-character text keeps its first 30 characters.
        if (text.length() > AVAILABLE_WIDTH)
            return text.substring(0, AVAILABLE_WIDTH);
        else
            return text;
    }

    public void addHeader()
    {
        if (!TICKET_HEADER.isEmpty())
        {
            // GS ! with (1, 2) gives ((1-1)<<4)|(2-1) = 1: normal width, double height.
            setTextSize(1, 2);
            align(ALIGN_CENTER, TICKET_HEADER);
            setTextSize(1, 1);
            blankLine(2);
        }
    }

    public void addFooter()
    {
       if (!TICKET_FOOTER.isEmpty())
       {
            blankLine(1);
            align(ALIGN_CENTER, TICKET_FOOTER);
            blankLine(2);
       }
    }

    public void addLineOfStars()
    {
        append(LINE_OF_STARS);
    }

    public void addLineOfDashes()
    {
        append(LINE_OF_DASHES);
    }

    public void cut() {
        bytes.add(29); // GS
        bytes.add(86); // V
        bytes.add(0);
    }

    public void openCashDrawer() {
        bytes.add(27); // ESC
        bytes.add(112); // p
        bytes.add(0); // m = 0, drawer 1 OR m = 1, drawer 2
        bytes.add(50); // t1
        bytes.add(250); // t2
    }

    public void setBoldText(boolean boldText)
    {
        bytes.add(27); // ESC
        bytes.add(69); // E
        bytes.add(boldText ? 1 : 0);
    }

    public void setTextSize(int widthMultiplicator, int heightMultiplicator)
    {
        bytes.add(29); // GS
        bytes.add(33); // !
        // Width multiplier minus one fills the high four bits and height multiplier minus one the
        // low four; (2, 2) gives 0x11 = 17.
        bytes.add(((widthMultiplicator - 1) << 4) | (heightMultiplicator - 1));
    }

    public void setReversedText(boolean reverseText) {
        bytes.add(29); // GS
        bytes.add(66); // B
        bytes.add(reverseText ? 1 : 0);
    }

    public void append(String str) {
        try {
            byte[] newBytes = encode(str);
            for (int aByte : newBytes)
                bytes.add(aByte);
        } catch (UnsupportedEncodingException e) {
        }
    }

    /**
     * The printer's bytes for a text. Windows-1252 has no narrow no-break space, which groups the
     * thousands of French amounts: it becomes a no-break space instead of "?".
     */
    private static byte[] encode(String str) throws UnsupportedEncodingException {
        return str.replace('\u202F', '\u00A0').getBytes("Windows-1252");
    }

    public void prepend(String str) {
        try {
            byte[] newBytes = encode(str);
            // The insert position rises with each byte, so the text keeps its order and lands
            // ahead of the reset bytes the constructor wrote.
            int index = 0;
            for (int aByte : newBytes)
                bytes.add(index++, aByte);
        } catch (UnsupportedEncodingException e) {
        }
    }

    public void append(Ticket2 ticket) {
        // The other ticket's list holds its own reset, code page and blank line, and these are
        // copied into the middle of this ticket.
        this.bytes.addAll(ticket.bytes);
    }
}
