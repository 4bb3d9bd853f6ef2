/*
 * Shows a borderless window, always on top, with a white bold message on a red background. The
 * window sits at the centre of the screen or at its bottom right. A one-shot Swing timer disposes
 * of it after the given number of milliseconds.
 */
package com.telvozo.pos.notify;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.Timer;

/**
 * A small window that shows a message at a place of the screen and closes itself after the given
 * time.
 */
public class NotifyWindow extends JWindow {

    public NotifyWindow(JFrame owner, NotifyType type, String message, int millis, NPosition position) {
        super(owner);
        // The message is wrapped in html tags so the label breaks long text across lines; any
        // markup inside the message is rendered as well.
        JLabel label = new JLabel("<html>" + message + "</html>", SwingConstants.CENTER);
        label.setFont(new Font("Tahoma", Font.BOLD, 13));
        label.setForeground(Color.WHITE);
        label.setBackground(new Color(192, 57, 43));
        label.setOpaque(true);
        label.setBorder(BorderFactory.createEmptyBorder(10, 15, 10, 15));
        getContentPane().add(label, BorderLayout.CENTER);
        // The size is set before the position because the location is worked out from getWidth and
        // getHeight.
        setSize(new Dimension(360, 70));
        // The maximum window bounds leave out screen areas such as a taskbar.
        Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        if (position == NPosition.CENTER) {
            setLocation(screen.x + (screen.width - getWidth()) / 2, screen.y + (screen.height - getHeight()) / 2);
        } else {
            // Places the window at the bottom right, 10 pixels in from the edges: with bounds of
            // 1920 by 1040 at the origin, it lands at 1550, 960.
            setLocation(screen.x + screen.width - getWidth() - 10, screen.y + screen.height - getHeight() - 10);
        }
        setAlwaysOnTop(true);
        setVisible(true);
        // Fires once on the event thread after millis and then disposes of the window.
        Timer timer = new Timer(millis, e -> dispose());
        timer.setRepeats(false);
        timer.start();
    }
}
