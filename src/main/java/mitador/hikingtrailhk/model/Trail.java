package mitador.hikingtrailhk.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ProtoCodec;
import unnamed.ProtoParseException;
import unnamed.ProtoWriter;
import unnamed.TrailLink;

public class Trail
{
    public Long _id;
    public byte[] categoryIds;
    public byte[] compressedBitmapInThreeSec;
    public byte[] bitmapInHalfMin;
    public String color;
    public String name;
    public double length;
    public double minLatitude;
    public double minLongitude;
    public double maxLatitude;
    public double maxLongitude;
    public Double elevationGain;
    public Double elevationLoss;
    public String uri;
    public boolean isWritable;
    public String remoteUri;
    public boolean isShown;
    public boolean isColorLocked;
    public Double listOrder;
    public String description;
    public byte[] links;
    public String waypointNames;
    public String keywords;
    public Date lastDownload;
    public Date lastUpload;
    public Date lastAccessed;
    public Date lastModified;
    public Date remoteTimestamp;

    public Trail()
    {
    }

    public String[] getCategoryIds()
    {
        if (this.categoryIds == null) return null;
        try
        {
            // message type 2 holds a string array
            final ProtoWriter v = new ProtoWriter((byte) 2);
            ProtoCodec.parseInto(v, this.categoryIds);
            return (String[]) v.payload;
        }
        catch (ProtoParseException e)
        {
            return null;
        }
    }

    public void setCategoryIds(final String[] categoryIds)
    {
        if (categoryIds == null) this.categoryIds = null;
        else
        {
            final ProtoWriter v = new ProtoWriter((byte) 2);
            v.payload = categoryIds;
            this.categoryIds = ProtoCodec.toBytes(v);
        }
    }

    public boolean hasTracksOrWaypoints()
    {
        return (this.minLatitude != 0 ||
                this.minLongitude != 0 ||
                this.maxLatitude != 0 ||
                this.maxLongitude != 0) &&
                this.minLatitude <= this.maxLatitude &&
                this.minLongitude <= this.maxLongitude;
    }

    public TrailLink[] getLinks()
    {
        if (this.links == null) return null;
        try
        {
            // message type 1 holds a link array
            final ProtoWriter v = new ProtoWriter((byte) 1);
            ProtoCodec.parseInto(v, this.links);
            return (TrailLink[]) v.payload;
        }
        catch (ProtoParseException e)
        {
            return null;
        }
    }

    public void setLinks(final List<TrailLink> links)
    {
        this.setLinks(links == null ? null : links.toArray(new TrailLink[links.size()]));
    }

    public void setLinks(final TrailLink[] links)
    {
        if (links == null) this.links = null;
        else
        {
            final ProtoWriter v = new ProtoWriter((byte) 1);
            v.payload = links;
            this.links = ProtoCodec.toBytes(v);
        }
    }

    // names are stored separated by character 1; empty names are left out
    public String[] getWaypointNames()
    {
        if (this.waypointNames == null) return null;
        final String[] names = TextUtils.split(this.waypointNames.replace((char) 1, (char) 0), "\0");
        final ArrayList<String> nonEmpty = new ArrayList<>(names.length);
        for (int i = 0; i < names.length; i++)
        {
            names[i] = names[i].trim();
            if (!names[i].isEmpty()) nonEmpty.add(names[i]);
        }
        if (nonEmpty.size() == names.length) return names;
        return nonEmpty.toArray(new String[nonEmpty.size()]);
    }

    public void setWaypointNames(final String[] waypointNames)
    {
        if (waypointNames == null) this.waypointNames = null;
        else
        {
            final ArrayList<String> names = new ArrayList<>(waypointNames.length);
            for (final String name : waypointNames)
            {
                if (name != null && !name.isEmpty())
                {
                    final String cleaned = name.replace("\0", "").trim();
                    if (!cleaned.isEmpty()) names.add(cleaned);
                }
            }
            this.waypointNames = TextUtils.join("\0", names);
        }
        if (this.waypointNames != null)
        {
            this.waypointNames = this.waypointNames.replace(
                    "\u0001",
                    "").replace((char) 0, (char) 1);
        }
    }
}
