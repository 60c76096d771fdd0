/*
 * Declares what a TLS socket adapter supplies: matching a socket, configuring TLS with a hostname
 * and protocol list, reading the selected protocol and reporting whether it is supported.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;

public interface SocketAdapter {
    boolean matchesSocket(final SSLSocket socket);
    
    String getSelectedProtocol(final SSLSocket socket) throws NoSuchMethodException;
    
    void configureTls(final SSLSocket socket, final String hostname, final List protocols) throws IOException, NoSuchMethodException;
    
    boolean isSupported();
}
