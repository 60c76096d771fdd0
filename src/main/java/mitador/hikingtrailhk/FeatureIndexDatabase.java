/*
 * Room database declaration exposing one DAO each for the Tile, TileData, Node and RNode tables;
 * FeatureIndexDatabase_Impl provides the accessors.
 */
package mitador.hikingtrailhk;

import androidx.room.RoomDatabase;

import unnamed.NodeDao;
import unnamed.RNodeDao;
import unnamed.TileDao;
import unnamed.TileDataDao;

public abstract class FeatureIndexDatabase extends RoomDatabase
{
    public abstract TileDao tileDao();

    public abstract TileDataDao tileDataDao();

    public abstract NodeDao nodeDao();

    public abstract RNodeDao rNodeDao();
}
