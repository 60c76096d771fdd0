#!/usr/bin/env python3
"""Writes the data files the app ships in src/main/assets (run from the project root:
python3 src/test/tools/make_assets.py).  The files are committed; this script only remakes them.

The data is a small made-up piece of Hong Kong Island round Victoria Peak: three trails, six
ways, twelve named features, three map tiles and a synthetic elevation surface.  Each format is
taken from the code that reads it; where that code is missing, the choice made here is written
down for the missing reader to follow.

Conventions: "uN" = N-byte unsigned integer.  A "varint" is the protobuf base-128 varint.
"msg" = protobuf (protobuf-nano) encoding, fields written in number order.

maps/hk.way  (way graph: MultiTypeHolder(File).readHeader/loadTiles/fetchTiles, WorkerTask kind 0)
  Numbers are big-endian (RandomAccessReader over RandomAccessFile).  RandomAccessReader.readNumber
  (n), readUnsigned(n) and readValue(n) read n BYTES as an unsigned big-endian number; bytes
  beyond the low eight are shifted out (so the 64 of readNumber((byte) 64) is a 64-byte field).
  header: "HWAY" (HighwayHeader.MAGIC), u1 version=1, u1 offsetSize=4, offset tileTableOffset,
    64 reserved zero bytes, u1 pointCountSize=2, u1 firstLinkCountSize=1, u1 secondLinkCountSize=1,
    u1 xSize=3, u1 ySize=3, u1 idSize=2, offset cellTableOffset, f8 minX f8 minY f8 maxX f8 maxY
    (X = latitude, Y = longitude, as new GeodesicLatLng(x, y) reads them), u1 cellCountSize=1.
  cells: half-minute cells, GeoUtils.toCell(d) = toHalfMinuteIndex(d) = floor(d * 120).
    cell = (lonCell - toCell(minY)) + (latCell - toCell(minX)) * (toCell(maxY) - toCell(minY) + 1)
  cell table at cellTableOffset: per cell {offset, u1 count}; at offset: count tile ids (idSize).
  tile (= one way between two junctions) table at tileTableOffset, indexed by id from 0:
    {offset, u2 pointCount, u1 firstLinkCount, u1 secondLinkCount};
    at offset: points {u3 (lat-minX)*1e6, u3 (lon-minY)*1e6}, then the ids of the ways that meet
    this way's first point (firstLinks), then those meeting its last point (secondLinks).

maps/hk.ele  (elevation grid: ElevationReader, ElevationTile, HgtTile; RawBlock, DeflatedBlock)
  header: "EL" (ElevationHeader.MAGIC), u1 version=1, u1 offsetSize=2, offset dataStart,
    i4 minLat=22, i4 minLon=113, i4 maxLat=23, i4 maxLon=115 (whole degrees), u1 unitSeconds=3,
    u1 compressionSize=1, 16-byte blockBias=0 (readUnsigned((byte) 16)), u1 blockSizeSize=1.
  ElevationHeader.noDataValue = -32768 (a constant of the class, not in the file).
  Samples sit every 3": sample (y, x) is at lat y/1200, lon x/1200.  A block holds 10x10 samples.
  block table at dataStart, row-major (north-going rows of 241 blocks, west to east), one entry a
  block: {offset, u1 method, u1 stored}; base = (short) (stored + blockBias).
    method 0 RawBlock: a flat block, every sample = base (null if base == noDataValue).
    method 2 HgtTile: at offset a u4 (bytesPerValue - 2) = 0, then the samples row-major from the
      south-west corner, u2 each; height = base + value.
    method 1 DeflatedBlock: at offset a zlib stream (java.util.zip.Inflater, default header) that
      inflates to exactly a method-2 block; read it the same way.
  Outside the Peak area every block is flat at 0 m; blocks reaching 400 m are stored raw and
  the other hill blocks deflated, so both readers are used.  The block data precedes the table.

indexes/map/v1.db  (FeatureIndexDatabase over Room; page size 1024, PRAGMA user_version = 1)
  CREATE statements in SCHEMA below; room_master_table row 42 holds IDENTITY_HASH below.
  Tile {id, fileId, x, y, z, state}: one row a map tile that has been indexed (state 1 = done);
    FeatureKeyEntry key/id = id, fileId/groupId = fileId, IndexEntry leftOffset/topOffset/
    rightOffset = x/y/z.  TileData {id = Tile.id, data}: the tile's feature records, each a
    varint length then a TrackInfoMessage2 msg (GeoUtils.readVirtualLong reads the varint).
  Feature (TrackInfoMessage2): 1 = Tile id (timestampUs), 2 = layer index | feature index << 6
    in the tile (sequence), 3 = fixed32 cluster key, one per named feature (fixed32Value),
    4 = point {1 x, 2 y}, 5 = box {1 minX, 2 minY, 3 maxX, 4 maxY}, in tile units of the 4096
    extent (BoundsHelper.toCoordinate: lon = (tileX + v/4096) / 2^z * 360 - 180, lat by inverse
    web mercator of tileY + v/4096), 11 = offset of the record in TileData.data (durationUs).
    The index holds references {1 tile id, 11 offset}; loadFeatureData merges the record.
  Node {fileId, id, data}: blocks of the name tree (IndexReader, blockSize W = 2, LE unsigned):
    leaf  = u1 1, W n, W K, n*W keyOffset, n*W valueOffset, K bytes keys, then the values;
            keysStart = 1 + 2W + 2nW, dataStart = keysStart + K, dataEnd = length - dataStart;
            entryAt(i) = key i, offsetAt(i) = valueOffset[i] (from dataStart); keys are
            ":" + lower-case name, ascending (String.compareTo); compareAt(i, k) = k vs key i.
    inner = u1 0, W n, u8 LE firstChild (firstChildOffset = 1 + W), n * u8 LE childAt(i),
            n*W keyOffset (offsetAt, from dataStart = 1 + W + 8 + 8n + nW), then the keys.
    A value is [i4 LE length][MatchGroup msg] and optionally [i4 LE length][MatchTags msg];
    MatchGroup {repeated TrackInfoMessage2 features = 1; bool tiled = 2}: tiled means the
    features are in the RNode tree of the same key; MatchTags {repeated {1 flags, 2 prefix,
    3 suffix} = 1}.  Here fileId 1 has one root leaf (id 1) and no tags.  The key ":en" (the
    language tag FeatureIndexTask kind 0 looks up) is a tiled group over every feature.
  RNode {fileId, key, id, data}: R-trees (TileIndexReader, ArchiveIndex), root id 1, per key:
    ":" + name (tiled name groups) or KEY_ABBREVIATIONS code ":" value ("c:peak", "s:footway").
    byte 0: bit 0 leaf, bits 1-3 F (0 here).  Boxes are i4 LE {minLon, minLat, maxLon, maxLat}
    * 1e7, entries sorted by minLon.  Inner: [root only: F + 2 header bytes 01 00] then entries
    {box, u8 LE child id}.  Leaf: u(intSize) dataSize (intSize = 1, every node is under 128
    bytes), [root only: F + 2 header bytes 01 00], entries {box, u(intSize) offset}, then the
    feature data area (dataSize bytes; feature i runs from its offset to the next one's).

maps/tiles/14/<x>/<y>  (FeatureIndexer.loadTile): Mapbox Vector Tile 2.1 msg, not compressed,
  extent 4096, layers "poi" (points) and "transportation" (lines), string values only
  (class, subclass, name, ele; bus_info and wikipedia as ByteEncoder.getFeatureInfo reads them:
  bus_info = {"r": [[operator, route code, label], ..]} (BusRoutesDialogFragment.parseRoutes),
  wikipedia = "language:Title").  A line lies whole in the tile of its first point.

trail_list.pb  (TrailRepository.syncTrailList: ProtoWriter.fromBytes, ProtoEntry, TrailText)
  TrailList {repeated Entry entries = 1}
  Entry {1 string uri, 2 TrailText text, 3 double length, 4 double elevationGain (flags 1),
    5 double elevationLoss (flags 2), 6 double minLatitude, 7 double minLongitude,
    8 double maxLatitude, 9 double maxLongitude, 10 bytes bitmapInHalfMin,
    11 bytes compressedBitmapInThreeSec, 12 double listOrder (flags 4), 13 string keywords
    (flags 8), 14 string remoteUri (flags 0x10), 15 int64 remoteTimestamp (flags 0x20),
    16 repeated string waypointNames}; a flag bit is set when its field is read.
  TrailText {1 string defaultName, 2 repeated Text names, 3 repeated Text descriptions,
    4 repeated Link links, 5 repeated string categoryIds}; Text {1 language, 2 text};
    Link {1 language, 2 text, 3 url}.  GeoUtils.findDescription takes the first item whose
    language equals the language tag, else the default (language ""); findMatchingItems the links
    whose language equals it, else the default ones.  The descriptions and links here are defaults.
  Bitmaps as TrailRepository.rasterizeTrail makes them: bitmapInHalfMin raw bits, row-major from
  the south-west cell, least significant bit first; compressedBitmapInThreeSec as
  GeoUtils.decodeGridMask reads it: 2 bits mode (0 raw: a bit a cell; 1 run-length: 1 bit first
  value, 5 bits bitsPerRun - 1, then the runs), bits least significant first.
trail_list.sum: MD5 of trail_list.pb, lower-case hex.
trails/<id>.t  (JsonParser.parseStream, RendererFactory.writeModel): UTF-8 JSON
  {"name", "names": {tag: text}, "description", "descriptions": {tag: text},
   "links": [{"text", "url"}], "categoryIds": [..],
   "waypoints": [{"lat", "lon", "ele", "name", "sym"}], "tracks": [[[lat, lon, ele], ..], ..]}
  "names"/"descriptions" override "name"/"description" for that language tag; "ele", "time"
  (ms since 1970) and "sym" (a WaypointMarker type) are optional.
region_list.pb  (TaggedHolder.loadRegionList: RegionList, RegionProto)
  RegionList {repeated Region regions = 1}; Region {1 string defaultName, 2 repeated Text names,
    3 int32 level (indent), 4 double south, 5 double west, 6 double north, 7 double east,
    8 bytes halfMinuteMask, 9 bytes threeSecondMask (empty here)}; masks as decodeGridMask.
"""
import hashlib
import json
import math
import os
import sqlite3
import struct
import zlib

ASSETS = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', '..', 'main', 'assets')
EARTH_RADIUS = 6371009.0


# ---------------------------------------------------------------- protobuf
def varint(n):
    n &= (1 << 64) - 1
    out = bytearray()
    while n > 0x7f:
        out.append(n & 0x7f | 0x80)
        n >>= 7
    out.append(n)
    return bytes(out)


def f_varint(field, n):
    return varint(field << 3) + varint(n)


def f_double(field, d):
    return varint(field << 3 | 1) + struct.pack('<d', d)


def f_fixed32(field, n):
    return varint(field << 3 | 5) + struct.pack('<I', n)


def f_bytes(field, b):
    b = b.encode('utf-8') if isinstance(b, str) else b
    return varint(field << 3 | 2) + varint(len(b)) + b


# ---------------------------------------------------------------- the made-up world
PEAK = (22.2712, 114.1498)           # Peak Tower, the hub of the ways
WEST = (22.2770, 114.1393)           # Lugard Road meets Harlech Road
KELLETT = (22.2690, 114.1520)        # Mount Kellett Road leaves the Aberdeen road
WAYS = [  # name, class, subclass, points; way i is hk.way tile i
    ('Lugard Road', 'path', 'footway', [PEAK, (22.2718, 114.1488), (22.2738, 114.1470),
        (22.2765, 114.1452), (22.2783, 114.1432), (22.2785, 114.1410), WEST]),
    ('Harlech Road', 'path', 'footway', [WEST, (22.2752, 114.1395), (22.2735, 114.1410),
        (22.2722, 114.1440), (22.2712, 114.1470), PEAK]),
    ('Pok Fu Lam Reservoir Road', 'track', 'track', [WEST, (22.2745, 114.1375),
        (22.2718, 114.1368), (22.2690, 114.1362), (22.2662, 114.1358), (22.2640, 114.1352),
        (22.2622, 114.1345)]),
    ('Aberdeen Reservoir Road', 'track', 'track', [PEAK, (22.2703, 114.1508), KELLETT]),
    ('Aberdeen Reservoir Road', 'track', 'track', [KELLETT, (22.2660, 114.1545),
        (22.2625, 114.1560), (22.2590, 114.1580), (22.2560, 114.1595), (22.2535, 114.1610),
        (22.2510, 114.1620)]),
    ('Mount Kellett Road', 'path', 'footway', [KELLETT, (22.2686, 114.1533), (22.2680, 114.1548)]),
]
PLACES = [  # name, class, point, extra tags
    ('Victoria Peak', 'peak', (22.2759, 114.1455), {'ele': '552', 'wikipedia': 'en:Victoria Peak'}),
    ('High West', 'peak', (22.2692, 114.1382), {'ele': '494'}),
    ('Mount Kellett', 'peak', (22.2676, 114.1553), {'ele': '501'}),
    ('Lions Pavilion', 'viewpoint', (22.2717, 114.1502), {}),
    ('Peak Public Toilet', 'toilets', (22.2709, 114.1494), {}),
    ('Harlech Road Shelter', 'shelter', (22.2730, 114.1420), {}),
    ('The Peak', 'bus', (22.2714, 114.1510),
     {'bus_info': '{"r":[["NWFB","15","Central"],["KMB","","none"],["CTB","15C",""]]}'}),
]
HILLS = [(552, 22.2759, 114.1455, 0.006), (494, 22.2692, 114.1382, 0.004),
         (501, 22.2676, 114.1553, 0.005), (300, 22.2680, 114.1520, 0.012)]
RELIEF = (22.240, 114.120, 22.300, 114.180)  # outside it the ground is flat at 0 m


def height(lat, lon):
    """The synthetic surface: the highest of a few round hills, tapered to 0 at RELIEF's edge."""
    s, w, n, e = RELIEF
    if not (s <= lat <= n and w <= lon <= e):
        return 0.0
    h = max(a * math.exp(-((lat - la) ** 2 + (lon - lo) ** 2) / (2 * r * r)) for a, la, lo, r in HILLS)
    edge = min(lat - s, n - lat, lon - w, e - lon) / 0.01
    return h * min(1.0, edge)


def way_points(i, reverse=False):
    return WAYS[i][3][::-1] if reverse else list(WAYS[i][3])


def join(first, second):
    return first + second[1:]


TRAILS = [  # id, name, Chinese name, description, categories, track, waypoints (name, sym, point)
    ('peak_circle_walk', 'Peak Circle Walk', '山頂環迴步行徑',
     'A loop round Victoria Peak on Lugard Road and Harlech Road.', ['family'],
     join(way_points(0), way_points(1)),
     [('Peak Tower', 'Trail Head', PEAK), ('Lions Pavilion', 'Scenic Area', (22.2717, 114.1502)),
      ('Harlech Road Shelter', 'Picnic Area', (22.2730, 114.1420))]),
    ('pok_fu_lam_reservoir_path', 'Pok Fu Lam Reservoir Path', '薄扶林水塘徑',
     'From the Peak down Harlech Road and past High West to Pok Fu Lam Reservoir.', ['hiking'],
     join(way_points(1, True), way_points(2)),
     [('Peak Tower', 'Trail Head', PEAK), ('Pok Fu Lam Reservoir', 'Fishing Area', (22.2662, 114.1358))]),
    ('aberdeen_reservoir_walk', 'Aberdeen Reservoir Walk', '香港仔水塘徑',
     'From the Peak past Mount Kellett Road down to the Aberdeen reservoirs.', ['hiking'],
     join(way_points(3), way_points(4)),
     [('Peak Tower', 'Trail Head', PEAK), ('Aberdeen Upper Reservoir', 'Scenic Area', (22.2560, 114.1595)),
      ('Country Park Office', 'Information', (22.2510, 114.1620))]),
]
REGIONS = [  # name, Chinese name, level, south, west, north, east
    ('Hong Kong Island', '香港島', 0, 22.19, 114.11, 22.29, 114.26),
    ('The Peak', '山頂', 1, 22.255, 114.13, 22.285, 114.165),
    ('Kowloon', '九龍', 0, 22.29, 114.14, 22.345, 114.24),
    ('New Territories', '新界', 0, 22.33, 113.88, 22.57, 114.44),
    ('Lantau Island', '大嶼山', 0, 22.19, 113.83, 22.30, 114.06),
]


def angle(a, b):
    la1, lo1, la2, lo2 = map(math.radians, (a[0], a[1], b[0], b[1]))
    h = math.sin((la2 - la1) / 2) ** 2 + math.cos(la1) * math.cos(la2) * math.sin((lo2 - lo1) / 2) ** 2
    return 2 * math.asin(min(1.0, math.sqrt(h)))


def densify(points, step_m):
    out = [points[0]]
    for a, b in zip(points, points[1:]):
        k = max(1, int(math.ceil(angle(a, b) * EARTH_RADIUS / step_m)))
        out += [(a[0] + (b[0] - a[0]) * j / k, a[1] + (b[1] - a[1]) * j / k) for j in range(1, k + 1)]
    return out


# ---------------------------------------------------------------- hk.ele
def make_ele():
    unit, step = 3, 10
    per_deg = 3600 // unit
    lat_base, lon_base = 22 * per_deg // step, 113 * per_deg // step
    rows = (23 * per_deg + 1) // step - lat_base + 1
    width = (115 * per_deg + 1) // step - lon_base + 1
    header_len = 2 + 1 + 1 + 2 + 16 + 1 + 1 + 16 + 1
    data, table = bytearray(), bytearray()
    methods = {0: 0, 1: 0, 2: 0}
    for r in range(rows):
        for c in range(width):
            y0, x0 = (lat_base + r) * step, (lon_base + c) * step
            hs = [int(round(height(y / per_deg, x / per_deg))) for y in range(y0, y0 + step)
                  for x in range(x0, x0 + step)]
            if max(hs) == 0:
                table += struct.pack('>HBB', 0, 0, 0)
                methods[0] += 1
                continue
            base = min(min(hs), 255)
            block = struct.pack('>I', 0) + b''.join(struct.pack('>H', h - base) for h in hs)
            method = 2 if max(hs) >= 400 else 1
            table += struct.pack('>HBB', header_len + len(data), method, base)
            data += block if method == 2 else zlib.compress(block, 9)
            methods[method] += 1
    assert methods[1] and methods[2] and header_len + len(data) < 65536
    head = (b'EL' + bytes([1, 2]) + struct.pack('>H', header_len + len(data))
            + struct.pack('>iiii', 22, 113, 23, 115) + bytes([unit, 1]) + bytes(16) + bytes([1]))
    assert len(head) == header_len
    return head + data + table


def elevation(lat, lon):
    """ElevationReader.interpolate over the samples written above."""
    y, x = lat * 1200, lon * 1200
    y1, x1 = math.floor(y), math.floor(x)
    fy, fx = y - y1, x - x1
    s = lambda yy, xx: round(height(yy / 1200, xx / 1200))
    return (s(y1 + 1, x1 + 1) * fy * fx + s(y1 + 1, x1) * fy * (1 - fx)
            + s(y1, x1 + 1) * (1 - fy) * fx + s(y1, x1) * (1 - fy) * (1 - fx))


# ---------------------------------------------------------------- hk.way
def cell(d):
    return math.floor(d * 120)


def make_way():
    pts = [p for w in WAYS for p in w[3]]
    min_x, min_y = math.floor(min(p[0] for p in pts) * 100) / 100, math.floor(min(p[1] for p in pts) * 100) / 100
    max_x, max_y = math.ceil(max(p[0] for p in pts) * 100) / 100, math.ceil(max(p[1] for p in pts) * 100) / 100
    ox, oy, lx, ly = cell(min_x), cell(min_y), cell(max_x), cell(max_y)
    ncols = ly - oy + 1
    cells = {}
    for i, w in enumerate(WAYS):
        for p in densify(w[3], 20):
            cells.setdefault((cell(p[1]) - oy) + (cell(p[0]) - ox) * ncols, set()).add(i)
    links = []
    for i, w in enumerate(WAYS):
        ends = (w[3][0], w[3][-1])
        links.append([[j for j, v in enumerate(WAYS) if j != i and e in (v[3][0], v[3][-1])] for e in ends])
    head_len = 4 + 1 + 1 + 4 + 64 + 6 + 4 + 32 + 1
    ncells = (lx - ox + 1) * ncols
    cell_table_at = head_len
    ids_at = cell_table_at + ncells * 5
    ids = bytearray()
    cell_table = bytearray()
    for c in range(ncells):
        tiles = sorted(cells.get(c, ()))
        cell_table += struct.pack('>IB', ids_at + len(ids) if tiles else 0, len(tiles))
        ids += b''.join(struct.pack('>H', t) for t in tiles)
    tile_table_at = ids_at + len(ids)
    body_at = tile_table_at + len(WAYS) * 8
    tile_table, bodies = bytearray(), bytearray()
    for i, w in enumerate(WAYS):
        first, second = links[i]
        tile_table += struct.pack('>IHBB', body_at + len(bodies), len(w[3]), len(first), len(second))
        for lat, lon in w[3]:
            bodies += struct.pack('>I', round((lat - min_x) * 1e6))[1:] + struct.pack('>I', round((lon - min_y) * 1e6))[1:]
        bodies += b''.join(struct.pack('>H', j) for j in first + second)
    head = (b'HWAY' + bytes([1, 4]) + struct.pack('>I', tile_table_at) + bytes(64) + bytes([2, 1, 1, 3, 3, 2])
            + struct.pack('>I', cell_table_at) + struct.pack('>dddd', min_x, min_y, max_x, max_y) + bytes([1]))
    assert len(head) == head_len
    return head + cell_table + ids + tile_table + bodies


# ---------------------------------------------------------------- tiles and the feature index
Z, EXTENT = 14, 4096


def tile_xy(lat, lon):
    n = 2 ** Z
    r = math.radians(lat)
    return (lon + 180) / 360 * n, (1 - math.log(math.tan(r) + 1 / math.cos(r)) / math.pi) / 2 * n


def features():
    """(name, class, subclass, extra tags, points, is a line) for each named feature."""
    out = [(n, c, None, t, [p], False) for n, c, p, t in PLACES]
    merged = {}
    for n, c, s, pts in WAYS:
        if n in merged:
            merged[n][4].extend(pts[1:])
        else:
            merged[n] = (n, c, s, {}, list(pts), True)
    return out + list(merged.values())


def zigzag(n):
    return (n << 1) ^ (n >> 31)


def mvt_geometry(pixels, line):
    out, cx, cy = [], 0, 0
    for i, (x, y) in enumerate(pixels):
        if i == 0:
            out.append(1 | 1 << 3)
        elif i == 1:
            out.append(2 | (len(pixels) - 1) << 3)
        out += [zigzag(x - cx), zigzag(y - cy)]
        cx, cy = x, y
    return b''.join(varint(v) for v in out)


def make_tiles_and_index():
    tiles = {}  # (x, y) -> {layer name: [feature]}
    for cluster, f in enumerate(features(), 1):
        tx, ty = tile_xy(*f[4][0])
        key = (int(tx), int(ty))
        px = [(round((tile_xy(*p)[0] - key[0]) * EXTENT), round((tile_xy(*p)[1] - key[1]) * EXTENT)) for p in f[4]]
        tiles.setdefault(key, {}).setdefault('transportation' if f[5] else 'poi', []).append((f, px, cluster))
    files, tile_rows, index = {}, [], []
    for tile_id, key in enumerate(sorted(tiles), 1):
        layers, records = bytearray(), bytearray()
        for li, name in enumerate(sorted(tiles[key])):
            keys, values, feats = [], [], bytearray()
            for fi, (f, px, cluster) in enumerate(tiles[key][name]):
                tags = [('class', f[1]), ('name', f[0])] + ([('subclass', f[2])] if f[2] else []) + sorted(f[3].items())
                packed = bytearray()
                for k, v in tags:
                    if k not in keys:
                        keys.append(k)
                    if v not in values:
                        values.append(v)
                    packed += varint(keys.index(k)) + varint(values.index(v))
                feats += f_bytes(2, f_varint(1, cluster) + f_bytes(2, packed) + f_varint(3, 2 if f[5] else 1)
                                 + f_bytes(4, mvt_geometry(px, f[5])))
                if f[5]:
                    xs, ys = [p[0] for p in px], [p[1] for p in px]
                    geom = f_bytes(5, f_varint(1, min(xs)) + f_varint(2, min(ys)) + f_varint(3, max(xs)) + f_varint(4, max(ys)))
                else:
                    geom = f_bytes(4, f_varint(1, px[0][0]) + f_varint(2, px[0][1]))
                record = f_varint(2, li | fi << 6) + f_fixed32(3, cluster) + geom
                ref = f_varint(1, tile_id) + f_varint(11, len(records))
                records += varint(len(record)) + record
                lats, lons = [p[0] for p in f[4]], [p[1] for p in f[4]]
                box = [round(min(lons) * 1e7), round(min(lats) * 1e7), round(max(lons) * 1e7), round(max(lats) * 1e7)]
                index.append((f, box, ref))
            layers += f_bytes(3, f_varint(15, 2) + f_bytes(1, name) + feats
                              + b''.join(f_bytes(3, k) for k in keys)
                              + b''.join(f_bytes(4, f_bytes(1, v)) for v in values) + f_varint(5, EXTENT))
        files['maps/tiles/%d/%d/%d' % (Z, key[0], key[1])] = bytes(layers)
        tile_rows.append((tile_id, 1, key[0], key[1], Z, 1, bytes(records)))
    return files, tile_rows, index


def rtree(items):
    """Rows (id, data) of an R-tree over (box, feature bytes); every node stays under 128 bytes."""
    items = sorted(items, key=lambda it: it[0][0])

    def leaf(group, root):
        data, entries = bytearray(), bytearray()
        for box, feat in group:
            entries += struct.pack('<iiiiB', *box, len(data))
            data += feat
        return bytes([1, len(data)]) + (b'\x01\x00' if root else b'') + entries + data

    groups, cur = [], []
    for it in items:
        if cur and len(leaf(cur + [it], False)) >= 126:
            groups.append(cur)
            cur = []
        cur.append(it)
    groups.append(cur)
    assert all(len(leaf(g, True)) < 128 for g in groups)
    if len(groups) == 1:
        return [(1, leaf(groups[0], True))]
    rows, entries = [], bytearray()
    for child, g in enumerate(groups, 2):
        box = [min(b[0][0] for b in g), min(b[0][1] for b in g), max(b[0][2] for b in g), max(b[0][3] for b in g)]
        entries += struct.pack('<iiiiq', *box, child)
        rows.append((child, leaf(g, False)))
    return [(1, bytes([0]) + b'\x01\x00' + entries)] + rows


def name_leaf(entries):
    """The root leaf block of the name tree: entries is a sorted list of (key, value bytes)."""
    keys = [k.encode('utf-8') for k, _ in entries]
    key_off, value_off, ko, vo = bytearray(), bytearray(), 0, 0
    for k, (_, v) in zip(keys, entries):
        key_off += struct.pack('<H', ko)
        value_off += struct.pack('<H', vo)
        ko, vo = ko + len(k), vo + len(v)
    return (bytes([1]) + struct.pack('<HH', len(entries), ko) + key_off + value_off
            + b''.join(keys) + b''.join(v for _, v in entries))


SCHEMA = [
    'CREATE TABLE IF NOT EXISTS `Tile` (`id` INTEGER NOT NULL, `fileId` INTEGER NOT NULL, `x` INTEGER NOT NULL, '
    '`y` INTEGER NOT NULL, `z` INTEGER NOT NULL, `state` INTEGER NOT NULL, PRIMARY KEY(`id`))',
    'CREATE TABLE IF NOT EXISTS `TileData` (`id` INTEGER NOT NULL, `data` BLOB NOT NULL, PRIMARY KEY(`id`))',
    'CREATE TABLE IF NOT EXISTS `Node` (`fileId` INTEGER NOT NULL, `id` INTEGER NOT NULL, `data` BLOB NOT NULL, '
    'PRIMARY KEY(`fileId`, `id`))',
    'CREATE TABLE IF NOT EXISTS `RNode` (`fileId` INTEGER NOT NULL, `key` TEXT NOT NULL, `id` INTEGER NOT NULL, '
    '`data` BLOB NOT NULL, PRIMARY KEY(`fileId`, `key`, `id`))',
]
IDENTITY_HASH = hashlib.md5(''.join(SCHEMA).encode()).hexdigest()  # '2747b541ec1e3f6f0b31362585df3531'


def make_db(path, tile_rows, index):
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    db.execute('PRAGMA page_size = 1024')
    for s in SCHEMA:
        db.execute(s)
    db.execute('CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)')
    db.execute('INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)', (IDENTITY_HASH,))
    for tid, fid, x, y, z, state, data in tile_rows:
        db.execute('INSERT INTO Tile VALUES (?, ?, ?, ?, ?, ?)', (tid, fid, x, y, z, state))
        db.execute('INSERT INTO TileData VALUES (?, ?)', (tid, data))
    trees, names = {':en': []}, {}
    for f, box, ref in index:
        trees[':en'].append((box, ref))
        trees.setdefault('c:' + f[1], []).append((box, ref))
        if f[2]:
            trees.setdefault('s:' + f[2], []).append((box, ref))
        names.setdefault(':' + f[0].lower(), []).append(ref)
    for key, items in sorted(trees.items()):
        for nid, data in rtree(items):
            db.execute('INSERT INTO RNode VALUES (1, ?, ?, ?)', (key, nid, data))
    values = [(k, b''.join(f_bytes(1, r) for r in refs)) for k, refs in names.items()]
    values.append((':en', f_varint(2, 1)))
    block = name_leaf([(k, struct.pack('<i', len(g)) + g) for k, g in sorted(values)])
    db.execute('INSERT INTO Node VALUES (1, 1, ?)', (block,))
    db.execute('PRAGMA user_version = 1')
    db.commit()
    db.execute('VACUUM')
    db.close()


# ---------------------------------------------------------------- trails and regions
class Bits:
    def __init__(self):
        self.out, self.n = bytearray(), 0

    def write(self, value, count):  # least significant bit first, as BitBuffer.readBits reads
        for i in range(count):
            if self.n % 8 == 0:
                self.out.append(0)
            if value >> i & 1:
                self.out[-1] |= 1 << self.n % 8
            self.n += 1


def grid(points, south, west, north, east, ups, fill=False):
    u = lambda d: math.floor(3600.0 / ups * d)
    rows, cols = u(north) - u(south) + 1, u(east) - u(west) + 1
    cells = [fill] * (rows * cols)
    for track in points:
        for lat, lon in densify(track, 5) if len(track) > 1 else track:
            cells[(u(lon) - u(west)) + (u(lat) - u(south)) * cols] = True
    return cells


def raw_bits(cells):
    out = bytearray((len(cells) + 7) // 8)
    for i, v in enumerate(cells):
        if v:
            out[i // 8] |= 1 << i % 8
    return bytes(out)


def encode_mask(cells):
    """The smaller of the run-length and raw encodings, as rasterizeTrail picks them."""
    runs, cur = [], 1
    for a, b in zip(cells, cells[1:]):
        if a == b:
            cur += 1
        else:
            runs.append(cur)
            cur = 1
    runs.append(cur)
    per_run = max(r.bit_length() for r in runs)
    bits = Bits()
    if len(runs) * per_run + 8 < len(cells) + 2:
        bits.write(1, 2)
        bits.write(1 if cells[0] else 0, 1)
        bits.write(per_run - 1, 5)
        for r in runs:
            bits.write(r, per_run)
    else:
        bits.write(0, 2)
        for v in cells:
            bits.write(1 if v else 0, 1)
    return bytes(bits.out)


def trail_entry(order, tid, name, zh, desc, cats, track, wpts):
    pts = track + [w[2] for w in wpts]
    s, w, n, e = min(p[0] for p in pts), min(p[1] for p in pts), max(p[0] for p in pts), max(p[1] for p in pts)
    length = sum(angle(a, b) for a, b in zip(track, track[1:])) * EARTH_RADIUS
    ele = [elevation(*p) for p in densify(track, 30)]
    gain = sum(max(0.0, b - a) for a, b in zip(ele, ele[1:]))
    loss = sum(max(0.0, a - b) for a, b in zip(ele, ele[1:]))
    tracks = [track] + [[w[2]] for w in wpts]
    text = (f_bytes(1, name) + f_bytes(2, f_bytes(1, 'en') + f_bytes(2, name)) + f_bytes(2, f_bytes(1, 'zh') + f_bytes(2, zh))
            + f_bytes(3, f_bytes(1, '') + f_bytes(2, desc))
            + f_bytes(4, f_bytes(1, '') + f_bytes(2, 'Country parks') + f_bytes(3, 'https://www.afcd.gov.hk/english/country/'))
            + b''.join(f_bytes(5, c) for c in cats))
    entry = (f_bytes(1, 'asset://trails/%s.t' % tid) + f_bytes(2, text) + f_double(3, length) + f_double(4, gain)
             + f_double(5, loss) + f_double(6, s) + f_double(7, w) + f_double(8, n) + f_double(9, e)
             + f_bytes(10, raw_bits(grid(tracks, s, w, n, e, 30))) + f_bytes(11, encode_mask(grid(tracks, s, w, n, e, 3)))
             + f_double(12, order) + f_bytes(13, zh)
             + b''.join(f_bytes(16, x) for x in sorted({wp[0] for wp in wpts}, key=str.lower)))
    model = {'name': name, 'names': {'zh': zh}, 'description': desc, 'links': [
        {'text': 'Country parks', 'url': 'https://www.afcd.gov.hk/english/country/'}], 'categoryIds': cats,
        'waypoints': [{'lat': p[0], 'lon': p[1], 'ele': round(elevation(*p), 1), 'name': wn, 'sym': sym}
                      for wn, sym, p in wpts],
        'tracks': [[[p[0], p[1], round(elevation(*p), 1)] for p in track]]}
    return f_bytes(1, entry), json.dumps(model, ensure_ascii=False, separators=(',', ':')).encode('utf-8')


def make_regions():
    out = bytearray()
    for name, zh, level, s, w, n, e in REGIONS:
        region = (f_bytes(1, name) + f_bytes(2, f_bytes(1, 'en') + f_bytes(2, name)) + f_bytes(2, f_bytes(1, 'zh') + f_bytes(2, zh))
                  + f_varint(3, level) + f_double(4, s) + f_double(5, w) + f_double(6, n) + f_double(7, e)
                  + f_bytes(8, encode_mask(grid([], s, w, n, e, 30, True))))
        out += f_bytes(1, region)
    return bytes(out)


def write(rel, data):
    path = os.path.join(ASSETS, rel)
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'wb') as f:
        f.write(data)


def main():
    write('maps/hk.way', make_way())
    write('maps/hk.ele', make_ele())
    files, tile_rows, index = make_tiles_and_index()
    for rel, data in files.items():
        write(rel, data)
    os.makedirs(os.path.join(ASSETS, 'indexes/map'), exist_ok=True)
    make_db(os.path.join(ASSETS, 'indexes/map/v1.db'), tile_rows, index)
    pb = bytearray()
    for order, t in enumerate(TRAILS, 1):
        entry, model = trail_entry(order, *t)
        pb += entry
        write('trails/%s.t' % t[0], model)
    write('trail_list.pb', bytes(pb))
    write('trail_list.sum', hashlib.md5(pb).hexdigest().encode())
    write('region_list.pb', make_regions())


if __name__ == '__main__':
    main()
