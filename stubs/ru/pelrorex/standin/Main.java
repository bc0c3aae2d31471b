// Starts the stand-in for the app's servers (site API, push API, chat websocket, support mailbox) from the command line.
package ru.pelrorex.standin;

/**
 * Usage: Main PORT DATA [SMTP_PORT]. Serves HTTP and the chat socket on PORT and SMTP on SMTP_PORT (PORT + 1
 * when not given), answering from the data file DATA, until the process is stopped.
 */
public class Main {

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: Main PORT DATA [SMTP_PORT]");
            System.exit(2);
        }
        int port = Integer.parseInt(args[0]);
        StandInServer server = new StandInServer(args[1]);
        server.start(port, args.length > 2 ? Integer.parseInt(args[2]) : port + 1);
        System.out.println("site, push API: " + server.url("/"));
        System.out.println("chat socket: " + server.chatUrl());
        System.out.println("mail: smtp " + server.host() + ":" + server.smtpPort());
    }
}
