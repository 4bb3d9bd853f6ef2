package com.telvozo.pos.printer;

import java.util.ArrayList;
import java.util.List;

/**
 * A ticket made of PrinterCommand blocks, printed in order.
 */
public class Ticket {

    private final List<PrinterCommand> commands;

    private Ticket(List<PrinterCommand> commands) {
        this.commands = commands;
    }

    /**
     * The same ESC/POS bytes that Ticket2 writes for these blocks.
     */
    Ticket2 toTicket2() {
        // A new Ticket2 is built on each call, so two calls give two separate byte sequences.
        Ticket2 ticket2 = new Ticket2(0, 0);
        for (PrinterCommand command : commands) {
            command.writeTo(ticket2);
        }
        return ticket2;
    }

    public static class Builder {

        private final List<PrinterCommand> commands = new ArrayList<>();

        public Builder add(PrinterCommand command) {
            commands.add(command);
            return this;
        }

        public Ticket build() {
            // The list is copied, so blocks added to the builder afterwards do not change a Ticket
            // already built.
            return new Ticket(new ArrayList<>(commands));
        }
    }
}
