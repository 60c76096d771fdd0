/*
 * Holds the okhttp3 Address, Proxy and InetSocketAddress that one connection uses, as final fields
 * whose equality and hash cover all three.
 */
package unnamed;

import java.net.InetSocketAddress;
import java.net.Proxy;

/**
 * The address, proxy and socket address used by a connection.
 */
public final class ConnectionRoute {
  public final okhttp3.Address address;
  public final Proxy proxy;
  public final InetSocketAddress socketAddress;

  public ConnectionRoute(okhttp3.Address address, Proxy proxy, InetSocketAddress socketAddress) {
    // Only the socket address is checked for null; address and proxy are stored exactly as given.
    if (socketAddress == null) {
      throw new NullPointerException("inetSocketAddress == null");
    }
    this.address = address;
    this.proxy = proxy;
    this.socketAddress = socketAddress;
  }

  @Override public boolean equals(Object obj) {
    if (obj instanceof ConnectionRoute) {
      ConnectionRoute other = (ConnectionRoute) obj;
      return other.address.equals(address)
          && other.proxy.equals(proxy)
          && java.util.Objects.equals(other.socketAddress, socketAddress);
    }
    return false;
  }

  @Override public int hashCode() {
    int result = 17;
    // Hashes the three fields in the same order that equals compares them, so equal routes give
    // equal hashes.
    result = 31 * result + address.hashCode();
    result = 31 * result + proxy.hashCode();
    result = 31 * result + socketAddress.hashCode();
    return result;
  }

  @Override public String toString() {
    // Only the socket address is printed, so routes that differ only in address or proxy print the
    // same.
    return "Route{" + socketAddress + "}";
  }
}
