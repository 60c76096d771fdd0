package unnamed;

import java.io.Serializable;

/**
 * A bus route serving a stop: its operator(s) (company, ";" between joint operators), route
 * number (code) and description (label).
 */
public final class BusRoute implements Serializable {
    public final String company;
    public final String code;
    public final String label;

    public BusRoute(String company, String code, String label) {
        this.company = company;
        this.code = code;
        this.label = label;
    }
}
