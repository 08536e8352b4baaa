// Seed for the AWS stand-ins (dynalite for DynamoDB, s3rver for S3), run by stubs/start.sh.
// Creates the two tables the app's DO classes name (ItemsDO, TitledItemsDO: keys HashKey/SortKey),
// puts the catalogue the screens read (albums, songs, pushes, a survey, CD barcodes) and uploads the
// objects those items point at: covers (small solid PNGs) and songs (short WAV tones), both made here.
// Entitlements (codes a user owns, orders) are not seeded. Node built-ins only, plain HTTP on loopback.
// Ports: DYNAMODB_PORT (default 18081), S3_PORT (default 18082).
'use strict';
const http = require('http');
const fs = require('fs');
const path = require('path');
const zlib = require('zlib');

const DYNAMODB_PORT = Number(process.env.DYNAMODB_PORT) || 18081;
const S3_PORT = Number(process.env.S3_PORT) || 18082;
// Tables of com.amazonaws.models.nosql.ItemsDO and database/models/TitledItemsDO.
const ITEMS_TABLE = 'exampleuser-mobilehub-000000000-items';
const TITLED_TABLE = 'michlbauer-mobilehub-370107097-items';
// The bucket of S3Helper.uploadToS3 and of S3TransferUtility in res/raw/awsconfiguration.json.
const BUCKET = 'example-userfiles-mobilehub-000000000';

// The push archive's hash keys are string resources; the seed takes their values from the app.
const STRINGS = path.join(__dirname, '../../src/main/res/values/strings.xml');

function request(port, method, urlPath, headers, body) {
  return new Promise((resolve, reject) => {
    const req = http.request({ host: '127.0.0.1', port, method, path: urlPath, headers }, res => {
      const chunks = [];
      res.on('data', c => chunks.push(c));
      res.on('end', () => resolve({ status: res.statusCode, body: Buffer.concat(chunks).toString() }));
    });
    req.on('error', reject);
    req.end(body);
  });
}

// DynamoDB's JSON API; dynalite wants a well-formed signature header but does not check it.
async function ddb(action, payload) {
  const res = await request(DYNAMODB_PORT, 'POST', '/', {
    'Content-Type': 'application/x-amz-json-1.0',
    'X-Amz-Target': 'DynamoDB_20120810.' + action,
    'X-Amz-Date': '20200101T000000Z',
    Authorization: 'AWS4-HMAC-SHA256 Credential=S3RVER/20200101/eu-central-1/dynamodb/aws4_request, ' +
      'SignedHeaders=host;x-amz-date, Signature=0',
  }, JSON.stringify(payload));
  if (res.status !== 200) {
    throw new Error(`${action}: ${res.status} ${res.body}`);
  }
  return JSON.parse(res.body);
}

// S3's REST API with bucket names in the path; s3rver lets unsigned requests through.
async function s3Put(urlPath, body, type) {
  const res = await request(S3_PORT, 'PUT', urlPath,
    type ? { 'Content-Type': type, 'Content-Length': body.length } : {}, body);
  if (res.status !== 200) {
    throw new Error(`PUT ${urlPath}: ${res.status} ${res.body}`);
  }
}

// One item in DynamoDB's typed form. Booleans and numbers are stored as N, as the app's mapper
// (conversion schema V2_COMPATIBLE) writes them.
function typed(item) {
  const out = {};
  for (const [k, v] of Object.entries(item)) {
    if (v === undefined) continue;
    if (typeof v === 'boolean') out[k] = { N: v ? '1' : '0' };
    else if (typeof v === 'number') out[k] = { N: String(v) };
    else out[k] = { S: v };
  }
  return out;
}

// A small PNG of one solid colour.
function png(rgb, size = 64) {
  const crcTable = Array.from({ length: 256 }, (_, n) => {
    let c = n;
    for (let k = 0; k < 8; k++) c = c & 1 ? 0xedb88320 ^ (c >>> 1) : c >>> 1;
    return c >>> 0;
  });
  const crc = buf => {
    let c = 0xffffffff;
    for (const b of buf) c = crcTable[(c ^ b) & 0xff] ^ (c >>> 8);
    return (c ^ 0xffffffff) >>> 0;
  };
  const chunk = (type, data) => {
    const len = Buffer.alloc(4);
    len.writeUInt32BE(data.length);
    const td = Buffer.concat([Buffer.from(type), data]);
    const sum = Buffer.alloc(4);
    sum.writeUInt32BE(crc(td));
    return Buffer.concat([len, td, sum]);
  };
  const ihdr = Buffer.alloc(13);
  ihdr.writeUInt32BE(size, 0);
  ihdr.writeUInt32BE(size, 4);
  ihdr[8] = 8; // bit depth
  ihdr[9] = 2; // colour type RGB
  const row = Buffer.concat([Buffer.from([0]), Buffer.from(Array(size).fill(rgb).flat())]);
  const raw = Buffer.concat(Array(size).fill(row));
  return Buffer.concat([
    Buffer.from([0x89, 0x50, 0x4e, 0x47, 0x0d, 0x0a, 0x1a, 0x0a]),
    chunk('IHDR', ihdr), chunk('IDAT', zlib.deflateSync(raw)), chunk('IEND', Buffer.alloc(0)),
  ]);
}

// A short sine tone as 16-bit mono PCM WAV.
function wav(freq, seconds = 0.5, rate = 8000) {
  const n = Math.round(seconds * rate);
  const data = Buffer.alloc(n * 2);
  for (let i = 0; i < n; i++) {
    data.writeInt16LE(Math.round(8000 * Math.sin(2 * Math.PI * freq * i / rate)), i * 2);
  }
  const h = Buffer.alloc(44);
  h.write('RIFF', 0);
  h.writeUInt32LE(36 + data.length, 4);
  h.write('WAVE', 8);
  h.write('fmt ', 12);
  h.writeUInt32LE(16, 16);
  h.writeUInt16LE(1, 20); // PCM
  h.writeUInt16LE(1, 22); // mono
  h.writeUInt32LE(rate, 24);
  h.writeUInt32LE(rate * 2, 28);
  h.writeUInt16LE(2, 32);
  h.writeUInt16LE(16, 34);
  h.write('data', 36);
  h.writeUInt32LE(data.length, 40);
  return Buffer.concat([h, data]);
}

// Albums: sheet music (ALBUM, per tuning G/B; NotenArchivFragment, ScannerFragment's method books),
// music library (MUSIC, visible per role through Abo00..Abo02 = "1"; MusicArchivFragment) and
// play-along (PLAYALONG; PlayAlongFragment). Each gets a cover and songs (ExoFragment).
const ALBUMS = [
  { type: 'ALBUM', code: 'EC3131', title: 'Beispiel-Methode: Band 1', g: true, b: true, rgb: [200, 60, 60] },
  { type: 'ALBUM', code: 'EC3132', title: 'Beispiel-Methode: Band 2', g: true, b: false, rgb: [60, 160, 60] },
  { type: 'ALBUM', code: 'EC3133', title: 'Beispiel-Methode: Band 3', g: false, b: true, rgb: [60, 90, 200] },
  { type: 'ALBUM', code: 'EC3134', title: 'Beispiel-Methode: Band 4', g: true, b: true, rgb: [220, 160, 40] },
  { type: 'ALBUM', code: 'EC3136', title: 'Beispiel-Methode: Band 5', g: true, b: true, rgb: [140, 60, 180] },
  { type: 'ALBUM', code: 'EC4001', title: 'Notenheft mit CD: Volksmusik 1', g: true, b: true, rgb: [40, 170, 170] },
  { type: 'ALBUM', code: 'EC4002', title: 'Notenheft mit CD: Volksmusik 2', g: false, b: true, rgb: [120, 120, 120] },
  { type: 'MUSIC', code: 'MU001', title: 'Walzer und Polka', abo: 'Abo00', rgb: [230, 90, 140] },
  { type: 'MUSIC', code: 'MU002', title: 'Schüler-Stücke', abo: 'Abo01', rgb: [90, 140, 230] },
  { type: 'MUSIC', code: 'MU003', title: 'Lehrer- und Club-Stücke', abo: 'Abo02', rgb: [100, 180, 90] },
  { type: 'PLAYALONG', code: 'EC9200B', title: 'Mitspiel-CD 1 (B)', rgb: [240, 120, 40] },
  { type: 'PLAYALONG', code: 'EC9200G', title: 'Mitspiel-CD 1 (G)', rgb: [40, 120, 240] },
  { type: 'PLAYALONG', code: 'EC9201B', title: 'Mitspiel-CD 2 (B)', rgb: [160, 40, 120] },
];
const SONG_TITLES = ['Erstes Stück', 'Zweites Stück'];

// CD barcodes (EAN-13) and the sheet-music code each stands for (ScannerFragment).
const BARCODES = { '9120001234561': 'EC4001', '9120001234578': 'EC4002' };

function stringResource(xml, name) {
  const m = xml.match(new RegExp(`<string name="${name}"[^>]*>([^<]*)</string>`));
  if (!m) throw new Error(`${STRINGS} has no string ${name}`);
  return m[1];
}

async function createTable(name) {
  try {
    await ddb('CreateTable', {
      TableName: name,
      AttributeDefinitions: [{ AttributeName: 'HashKey', AttributeType: 'S' }, { AttributeName: 'SortKey', AttributeType: 'S' }],
      KeySchema: [{ AttributeName: 'HashKey', KeyType: 'HASH' }, { AttributeName: 'SortKey', KeyType: 'RANGE' }],
      ProvisionedThroughput: { ReadCapacityUnits: 5, WriteCapacityUnits: 5 },
    });
  } catch (e) {
    // Seeding again into running stand-ins overwrites the items.
    if (!String(e.message).includes('ResourceInUseException')) throw e;
  }
  for (;;) {
    const { Table } = await ddb('DescribeTable', { TableName: name });
    if (Table.TableStatus === 'ACTIVE') return;
    await new Promise(r => setTimeout(r, 100));
  }
}

const put = (table, item) => ddb('PutItem', { TableName: table, Item: typed(item) });

async function main() {
  const xml = fs.readFileSync(STRINGS, 'utf8');
  await createTable(ITEMS_TABLE);
  await createTable(TITLED_TABLE);
  await s3Put('/' + BUCKET, '');

  let counts = { items: 0, objects: 0 };
  let freq = 330;
  for (const a of ALBUMS) {
    const folder = a.type === 'MUSIC' ? 'music' : a.type === 'PLAYALONG' ? 'playalong' : 'album';
    const cover = `covers/${folder}/${a.code}.png`;
    await put(TITLED_TABLE, {
      HashKey: a.type, SortKey: a.code, mTitle: a.title, mSearch: a.title.toLowerCase(),
      mG: a.g, mB: a.b, mCover: cover, mInfo: a.title, mNummer: ALBUMS.indexOf(a) + 1,
      ...(a.abo ? { [a.abo]: '1' } : {}),
    });
    await s3Put('/' + BUCKET + '/' + cover, png(a.rgb), 'image/png');
    counts.items++;
    counts.objects++;
    // Sheet-music songs are per tuning: their sort keys start with G or B (ExoFragment filters so).
    const prefixes = a.type === 'ALBUM' ? [a.g && 'G', a.b && 'B'].filter(Boolean) : [''];
    for (const p of prefixes) {
      for (const [i, title] of SONG_TITLES.entries()) {
        const sortKey = `${p}0${i + 1}`;
        const key = `songs/${a.code}/${sortKey}.wav`;
        const songTitle = `${title}${p ? ` (${p})` : ''}`;
        await put(TITLED_TABLE, {
          HashKey: a.code, SortKey: sortKey, mTitle: songTitle,
          mSearch: `${a.title} ${songTitle}`.toLowerCase(), mNummer: i + 1, mPath: key,
        });
        await s3Put('/' + BUCKET + '/' + key, wav(freq += 20), 'audio/wav');
        counts.items++;
        counts.objects++;
      }
    }
  }

  // Pushes, one or two per category (PushArchiveFragment); dates as the app parses them.
  const categories = ['hashkey_push_all', 'push_teacher', 'push_student', 'push_member', 'push_shop'];
  for (const [i, name] of categories.entries()) {
    const hashKey = stringResource(xml, name);
    const messages = name === 'hashkey_push_all'
      ? [['Willkommen', 'Neue Noten im Archiv.'], ['Konzert', 'Am Samstag spielt das Schulorchester.']]
      : [[`Nachricht (${hashKey})`, `Eine Nachricht nur für ${hashKey}.`]];
    for (const [j, [title, text]] of messages.entries()) {
      await put(ITEMS_TABLE, {
        HashKey: hashKey, SortKey: `P-${i + 1}-${j + 1}`, mTitle: title, mText: text,
        mDate: `2021-0${i + 1}-1${j}T10:20:30.000Z`,
      });
      counts.items++;
    }
  }

  // The survey (UmfrageFragment): the sort key is its number; empty answers are hidden.
  await put(ITEMS_TABLE, {
    HashKey: 'UMFRAGE', SortKey: '1', mQuestion: 'Wie gefällt Ihnen die App?',
    mAnswer1: 'Sehr gut', mAnswer2: 'Gut', mAnswer3: 'Weniger gut',
    mValue1: 0, mValue2: 0, mValue3: 0, mValue4: 0, mValue5: 0,
  });
  counts.items++;

  for (const [ean, code] of Object.entries(BARCODES)) {
    await put(ITEMS_TABLE, { HashKey: 'BARCODE', SortKey: ean, mCode: code });
    counts.items++;
  }
  console.log(`seeded ${counts.items} items into ${ITEMS_TABLE} and ${TITLED_TABLE}, ` +
    `${counts.objects} objects into bucket ${BUCKET}`);
}

main().catch(e => {
  console.error('seed failed:', e.message);
  process.exit(1);
});
